// Stand-in for the LikeButton library: an ImageView whose tap toggles "liked" and calls the
// OnLikeListener. The liked state is the view's activated state, which the layout's image (a
// selector) shows; a layout may start it liked with app:liked="true".
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LikeButton extends ImageView implements View.OnClickListener {

    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("liked".equals(attrs.getAttributeName(i))) {
                    setLiked(attrs.getAttributeBooleanValue(i, false));
                }
            }
        }
        setOnClickListener(this);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setActivated(liked);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }
}
