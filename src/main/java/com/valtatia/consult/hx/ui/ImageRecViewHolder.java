package com.valtatia.consult.hx.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.hx.util.MessageClickListener;

public class ImageRecViewHolder extends MessageViewHolder implements View.OnClickListener {

    private MessageClickListener listener;
    private ImageView imageView;
    
    public ImageRecViewHolder(View itemView, MessageClickListener listener) {
        super(itemView);
        this.listener = listener;
        imageView = itemView.findViewById(R.id.iv_receivePicture);
        timeText = itemView.findViewById(R.id.timestamp_received_picture);
        imageView.setOnClickListener(this);
    }
    
    /**
     * Display image of the message
     * @param thumbPath thumb image, used when not empty
     * @param remoteUrl	remote image url, used otherwise
     */
    public void loadImage(ImageLoaderHelper imageLoader, String thumbPath, String remoteUrl) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to remoteUrl.
        imageLoader.displayImage(TextUtils.isEmpty(thumbPath) ? remoteUrl : thumbPath,
                imageView,
                R.drawable.default_avatar);
    }

    @Override
    public void onClick(View v) {
        // A tap on the image reports onImageClick with the row's current layout position, which stays
        // correct after rows shift.
        if (listener != null) {
           listener.onImageClick(getLayoutPosition());
        }
    }
}
