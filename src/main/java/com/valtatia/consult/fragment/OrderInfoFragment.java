/*
 * Shows the details of one booking passed in as a parcelable argument: the client's avatar and
 * name, date, symptom and brief. For some booking types it also shows an action button and an
 * address row. onCreate reads the booking and the image loader, and onActivityCreated fills the
 * views from them. The host can later call updateAdviseButton and disableActionButton to switch
 * those buttons to their later texts.
 */
package com.valtatia.consult.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.BookEntity;
import com.valtatia.consult.helper.DateFormatter;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.helper.TimeUtils;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.CircleImageView;

public class OrderInfoFragment extends Fragment {

    private AllHeadView headView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private TextView locationView;
    private TextView addressView;
    private TextView symptomView;
    private TextView briefView;
    private ImageButton navButton;
    private Button adviseButton;
    private Button actionButton;

    private ImageLoaderHelper imageLoader;
    /**
     * Read from the arguments in onCreate; onActivityCreated relies on it having been set by
     * newInstance.
     */
    private BookEntity book;

    /**
     * Factory to use, since onCreate reads the booking from the "book" argument and a fragment
     * made another way has no booking.
     */
    public static OrderInfoFragment newInstance(BookEntity book) {
        OrderInfoFragment fragment = new OrderInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("book", book);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(2130903122, null);
        headView = rootView.findViewById(R.id.order_info_head);
        avatarView = rootView.findViewById(R.id.order_info_avatar);
        nameView = rootView.findViewById(R.id.order_info_name);
        dateView = rootView.findViewById(R.id.order_info_date);
        locationView = rootView.findViewById(R.id.order_info_location);
        addressView = rootView.findViewById(R.id.order_info_address);
        symptomView = rootView.findViewById(R.id.order_info_symptom);
        briefView = rootView.findViewById(R.id.order_info_brief);
        navButton = rootView.findViewById(R.id.order_info_nav);
        adviseButton = rootView.findViewById(R.id.order_info_advise);
        actionButton = rootView.findViewById(R.id.order_info_action);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        headView.setContent(getString(2131099932));
        headView.setRightText(getString(2131099933));

        imageLoader.displayImage(book.getUserLogo(),
                avatarView, 2130837702);
        // The name falls back from nickname to wxname, then to a masked mobile number, and empty
        // or null values count as missing. Example: with an empty nickname and wxname, the masked
        // mobile is shown.
        String profileName = !TextUtils.isEmpty(book.getNickname()) ? book.getNickname()
                : !TextUtils.isEmpty(book.getWxname()) ? book.getWxname() : TimeUtils.maskPhone(book.getMobile());
        nameView.setText(profileName);

        // The formatted weekday label is shortened by replacing 星期 with 周.
        String dateString = DateFormatter.formatDateWeek(book.getConsultDate());
        dateString = dateString.replace("星期", "周");
        dateView.setText(dateString);

        symptomView.setText(book.getSymptomName());
        briefView.setText(book.getBrief());

        // the action button is only offered for book types 2 and 4
        if (book.getBookType() == 2 || book.getBookType() == 4) {
            switch (book.getStatus()) {
                case 1:
                case 5:
                    actionButton.setText(getString(2131099929));
                    break;
                case 2:
                case 3:
                    actionButton.setEnabled(false);
                    actionButton.setText(getString(2131099928));
                    break;
                case 4:
                    actionButton.setEnabled(false);
                    actionButton.setText(getString(2131099930));
                    break;
            }
        }
        else {
            actionButton.setVisibility(View.GONE);
        }

        // only book type 4 shows the address row
        if (book.getBookType() == 4) {
            addressView.setText(book.getAddress());
        }
        else {
            navButton.setVisibility(View.GONE);
            locationView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
        }

        // Zero means no advice yet; any other value shows the same text that updateAdviseButton
        // sets.
        if (book.getIsAdvise() == 0) {
            adviseButton.setText(getString(2131099927));
        } else {
            adviseButton.setText(getString(2131099924));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both fields are set here because onActivityCreated reads them to fill the views.
        book = getArguments().getParcelable("book");
        imageLoader = ImageLoaderHelper.getInstance(getActivity());
    }

    /**
     * Gives the button the same text as a nonzero isAdvise, so it matches a booking with advice
     * without rebuilding the view.
     */
    public void updateAdviseButton() {
        adviseButton.setText(getString(2131099924));
    }

    /**
     * Leaves the button in the same state as status 4.
     */
    public void disableActionButton() {
        actionButton.setEnabled(false);
        actionButton.setText(getString(2131099930));
    }

}
