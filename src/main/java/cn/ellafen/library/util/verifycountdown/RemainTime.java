/*
 * Runs a countdown on a TextView, taking texts, length and tick interval from an
 * ICountDownTimeAdapter. While the countdown runs the view is disabled and shows the seconds left;
 * when it ends the view is enabled again and shows a finish text. In global mode the end time is
 * kept under SpUtil.REMAIN_TIME, so a later instance resumes the same deadline. Each restart
 * replaces the single CountTime field, and the constructor starts one straight away.
 */
package cn.ellafen.library.util.verifycountdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.ellafen.library.util.SpUtil;

public class RemainTime {

    private ICountDownTimeAdapter adapter;
    private TextView textView;
    private CountTime countTime;
    private Context mContext;

    public RemainTime(Context context, TextView textView, @NonNull ICountDownTimeAdapter adapter) {
        this.adapter = adapter;
        this.textView = textView;
        this.mContext = context;
        if (adapter.isGlobalCount()) {//全局控制
            // For example, a saved end 45000 ms ahead resumes a 45-second count, while an unsaved
            // key (0) gives a negative span that finishes at once with the not-started text.
            long remainTime = SpUtil.readLongSP(context, SpUtil.REMAIN_TIME);
            long milliInFuture = remainTime - System.currentTimeMillis();
            countTime = new CountTime(milliInFuture, adapter.countDownInterval());
        } else {
            // A zero span finishes immediately, so the view starts enabled with the not-started
            // text.
            countTime = new CountTime(0, adapter.countDownInterval());
        }
        countTime.start();
    }

    /**
     * 开始计时
     */
    public void startCountDownTimer() {
        // The deadline is saved before the timer starts, so an instance built later in global mode
        // picks it up.
        long nextTime = System.currentTimeMillis() + adapter.millisInFuture();
        if (adapter.isGlobalCount()) {
            SpUtil.saveLongSP(mContext, SpUtil.REMAIN_TIME, nextTime);
        }
        countTime = new CountTime(nextTime - System.currentTimeMillis(), adapter.countDownInterval());
        countTime.start();
    }

    /**
     * 清除计数
     */
    public void clearCountDownTimer() {
        long nextTime = System.currentTimeMillis();
        if (adapter.isGlobalCount()) {
            SpUtil.saveLongSP(mContext, SpUtil.REMAIN_TIME, nextTime);
        }
        countTime.cancel();
        // A 10 ms span is below the 1000 ms threshold in onFinish, so the view ends with the
        // not-started text rather than the complete text.
        countTime = new CountTime(10, 1000);
        countTime.start();
    }

    private class CountTime extends CountDownTimer {

        /**
         * Kept so that onFinish can tell a real countdown (1000 ms or more) from an empty or
         * expired one.
         */
        private long millisInFuture;

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (textView.isEnabled()) {
                textView.setEnabled(false);
            }
            if (adapter.countDownRunningText() instanceof String) {
                String countDownString = (String) adapter.countDownRunningText();
                // Seconds are truncated: 59999 ms left is formatted as 59.
                textView.setText(String.format(countDownString, millisUntilFinished / 1000));
            } else if (adapter.countDownRunningText() instanceof Integer) {
                int countDownString = (int) adapter.countDownRunningText();
                // An Integer is used as a string resource id and formatted with the whole seconds
                // left.
                textView.setText(mContext.getString(countDownString, millisUntilFinished / 1000));
            } else {
                try {
                    // Any other type is only logged, and the view keeps its previous text.
                    throw new Exception("配置计时过程中的文本不正确");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinish() {
            textView.setEnabled(true);
            if (adapter.countDownCompleteText() instanceof String) {
                String finishText;
                // Only the complete text's type is tested, and the not-started text is cast to
                // that same type.
                if (millisInFuture < 1000) {
                    finishText = (String) adapter.countDownNotStartText();
                } else {
                    finishText = (String) adapter.countDownCompleteText();
                }
                textView.setText(finishText);
            } else if (adapter.countDownCompleteText() instanceof Integer) {
                int finishText;
                if (millisInFuture < 1000) {
                    finishText = (int) adapter.countDownNotStartText();
                } else {
                    finishText = (int) adapter.countDownCompleteText();
                }
                textView.setText(mContext.getString(finishText));
            } else {
                try {
                    throw new Exception("配置计时完成时的文本不正确");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adapter.isGlobalCount()) {
                // Resetting to 0 makes a later constructor see an expired deadline.
                SpUtil.saveLongSP(mContext, SpUtil.REMAIN_TIME, 0);
            }
        }
    }
}
