/*
 * The binding is inflated once per instance. The setters fill its views or store the button texts
 * and three callbacks. show() passes a Result to the check callback, and its answer opens the
 * AlertDialog with or without the send button. That button passes a second Result to the request
 * callback, and each answer, like the negative button, reports one State to OnDone.
 */
package com.ixvotix.writereditor.view;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.ixvotix.writereditor.databinding.ViewDialogNotifyQuotaBinding;

/**
 * Asks whether to notify readers of a new chapter. show() first checks the quota; with quota left
 * the dialog offers to send, otherwise it only tells the count. Every way out ends in done().
 */
public class NotifyQuotaDialog
{
    private final Context context;
    private final ViewDialogNotifyQuotaBinding binding;
    /**
     * onCheckNotifyQuota must be set before show(), onDone before any button is pressed, and
     * onRequestNotifyQuota before the send button is pressed. All three are called with no null
     * check.
     */
    private OnDone onDone;
    private OnCheckNotifyQuota onCheckNotifyQuota;
    private OnRequestNotifyQuota onRequestNotifyQuota;
    private String textPositive;
    private String textNegative;

    private NotifyQuotaDialog(Context context)
    {
        this.context = context;
        // The view is inflated with no parent, and open() gives its root to the AlertDialog as its
        // content.
        binding = ViewDialogNotifyQuotaBinding.inflate(LayoutInflater.from(context));
        binding.tvTitle.setText("แจ้งเตือนผู้อ่านถึงตอนใหม่");
    }

    public static NotifyQuotaDialog newInstance(Context context)
    {
        return new NotifyQuotaDialog(context);
    }

    public void setOnDone(OnDone onDone)
    {
        this.onDone = onDone;
    }

    public void setOnCheckNotifyQuota(OnCheckNotifyQuota onCheckNotifyQuota)
    {
        this.onCheckNotifyQuota = onCheckNotifyQuota;
    }

    public void setOnRequestNotifyQuota(OnRequestNotifyQuota onRequestNotifyQuota)
    {
        this.onRequestNotifyQuota = onRequestNotifyQuota;
    }

    public NotifyQuotaDialog setRemainQuota(int remainQuota)
    {
        binding.itemBell.setRemainQuota(remainQuota);
        // The bells take the raw count, but the text takes the count floored at 0, so -1 shows 0.
        binding.tvDescription.setText(String.format("เหลือสิทธิ์ส่งการแจ้งเตือน %d ครั้ง", Math.max(remainQuota, 0)));
        return this;
    }

    public NotifyQuotaDialog setTimeQuota(int hours)
    {
        binding.itemBell.setTimeQuota(hours);
        return this;
    }

    public NotifyQuotaDialog setTextPositive(String textPositive)
    {
        this.textPositive = textPositive;
        return this;
    }

    public NotifyQuotaDialog setTextNegative(String textNegative)
    {
        this.textNegative = textNegative;
        return this;
    }

    /**
     * Nothing opens until the check callback answers, which may happen later. Each call to ok or
     * notOk opens one dialog, so the callback should make just one of them.
     */
    public void show()
    {
        onCheckNotifyQuota.check(new OnCheckNotifyQuota.Result()
        {
            @Override
            public void ok()
            {
                open(true);
            }

            @Override
            public void notOk()
            {
                open(false);
            }
        });
    }

    private void open(boolean canNotify)
    {
        // Because the dialog is not cancelable, back and outside taps do not close it, and only a
        // button ends it, each reporting to onDone.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setCancelable(false)
                .setNegativeButton(textNegative, (dialog, which) -> onDone.done(OnDone.State.NOT_NOTIFIED));
        // With no quota left there is no positive button, so the only way out is the negative one,
        // reported as NOT_NOTIFIED.
        if (canNotify)
        {
            // The dialog closes on the tap itself, and the request's outcome arrives later as
            // NOTIFIED when it calls ok or ERROR when it calls notOk.
            builder.setPositiveButton(textPositive, (dialog, which) -> onRequestNotifyQuota.request(new OnCheckNotifyQuota.Result()
            {
                @Override
                public void ok()
                {
                    onDone.done(OnDone.State.NOTIFIED);
                }

                @Override
                public void notOk()
                {
                    onDone.done(OnDone.State.ERROR);
                }
            }));
        }
        builder.show();
    }

    public interface OnDone
    {
        void done(State state);

        /**
         * NOT_NOTIFIED comes only from the negative button, and NOTIFIED and ERROR come only from
         * the request's answer.
         */
        enum State
        {
            NOTIFIED, NOT_NOTIFIED, ERROR
        }
    }

    public interface OnCheckNotifyQuota
    {
        void check(Result result);

        /**
         * The same Result type answers both the quota check and the send request.
         */
        interface Result
        {
            void ok();

            void notOk();
        }
    }

    public interface OnRequestNotifyQuota
    {
        void request(OnCheckNotifyQuota.Result result);
    }
}
