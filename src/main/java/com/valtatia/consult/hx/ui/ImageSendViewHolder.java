package com.valtatia.consult.hx.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.hx.entity.HXConstant;
import com.valtatia.consult.hx.util.MessageClickListener;
import com.valtatia.consult.widget.MaterialProgress;

import java.io.File;

public class ImageSendViewHolder extends MessageViewHolder implements View.OnClickListener {

    private MessageClickListener listener;
    private ImageView imageView;
    private MaterialProgress progress;
    private ImageButton resendButton;
    
    public ImageSendViewHolder(View itemView, MessageClickListener listener) {
        super(itemView);
        this.listener = listener;
        imageView = itemView.findViewById(R.id.iv_sendPicture);
        timeText = itemView.findViewById(R.id.timestamp_sent_picture);
        progress = itemView.findViewById(R.id.progress_bar_sent_picture);
        resendButton = itemView.findViewById(R.id.resend_sent_picture);

        imageView.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    /**
     * Display image of the message
     * @param localPath image path or url passed to the loader as is
     */
    public void loadImage(ImageLoaderHelper imageLoader, String localPath) {
        imageLoader.displayImage(localPath,
                imageView,
                R.drawable.default_avatar);
    }

    /**
     * Display image of the message
     * @param	localPath	the local image file path, if file exists ,then use local file.
     * @param	remoteUrl	the remote image Url
     */
    public void loadImage(ImageLoaderHelper imageLoader, String localPath, String remoteUrl) {
        File file = new File(localPath);
        imageLoader.displayImage(file.exists() ? "file://" + localPath : remoteUrl,
                imageView,
                R.drawable.default_avatar);
    }

    public void setStatus(int status) {
        // Status values outside these four leave the spinner and the resend button as they were.
        switch(status) {
            case HXConstant.MESSAGE_STATUS_FAIL:
                progress.stop();
                progress.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
                break;
            // A new message and one in flight look the same: the spinner runs and there is no
            // resend button.
            case HXConstant.MESSAGE_STATUS_CREATE:
            case HXConstant.MESSAGE_STATUS_INPROGRESS:
                progress.start();
                progress.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.GONE);
                break;
            case HXConstant.MESSAGE_STATUS_SUCCESS:
                progress.stop();
                progress.setVisibility(View.GONE);
                resendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            // The image and the resend button share this handler. Image taps report onImageClick, and
            // resend taps report onResendClick.
            if(v.getId() == R.id.iv_sendPicture) {
                listener.onImageClick(getLayoutPosition());
            } else {
                listener.onResendClick(getLayoutPosition());
            }
        }
        
    }
}
