/*
 * Both constructors inflate R.layout.item_bell_notify_quota into this view. They then keep the
 * three bells and the time text so that setRemainQuota and setTimeQuota can change them later.
 */
package com.ixvotix.writereditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotix.writereditor.R;

/**
 * The notification quota of the new-chapter notice dialog (R.layout.item_bell_notify_quota): one
 * bell lit for each notice left, and the hours until the quota fills again.
 */
public class BellNotifyQuotaItem extends BaseCustomViewGroup {
    private ImageView[] bells;
    private TextView tvTimeQuota;

    public BellNotifyQuotaItem(Context context) {
        super(context);
        initInflate();
    }

    public BellNotifyQuotaItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
    }

    private void initInflate() {
        inflate(getContext(), R.layout.item_bell_notify_quota, this);
        // The order matters, because bell i is lit when i < remain, so the first bell lights
        // first.
        bells = new ImageView[]{findViewById(R.id.imgBell_First), findViewById(R.id.imgBell_Second),
                findViewById(R.id.imgBell_Third)};
        tvTimeQuota = findViewById(R.id.tvTimeQuota);
    }

    public void setRemainQuota(int remain) {
        for (int i = 0; i < bells.length; i++) {
            // Dimmed bells are not hidden, so all of them stay in view. For example, remain 2
            // lights bells 0 and 1 and dims the third, 0 or less dims every bell, and 3 or more
            // lights all three.
            bells[i].setAlpha(i < remain ? 1f : 0.25f);
        }
    }

    public void setTimeQuota(int hours) {
        tvTimeQuota.setText(String.format("ได้โควตาเพิ่มในอีก %d ชั่วโมง", hours));
    }
}
