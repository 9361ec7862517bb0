/*
 * Shows a bottom panel for reading settings: a RangeBar for font size and a SeekBar for
 * brightness. The constructor runs init, and init runs onCreate. onCreate takes the Config
 * singleton and sets the seek bar from the stored light value. Seek bar moves above 10 go through
 * changeBright, which writes to Config and forwards the fraction to the listener. RangeBar
 * positions and the close button are passed straight to the listener, which these lambdas call
 * without a null check. So setNewsContentDialogListener has to be called before the user touches
 * them. showSelectSize restores the saved font size choice on the RangeBar.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ph.com.jlog.JLog;
import ph.com.calnovik.R;
import ph.com.beldelix.Config;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.RangeBar;

public class NewsContentDialog extends Dialog {

    private Config config;

    private RangeBar rangerBar;
    private SeekBar seekBar;
    private NewContentDialogListener newContentDialogListener;

    /**
     * Turns a 0–100 progress into a 0–1 fraction, for example 45 → 0.45. It stores the fraction
     * together with the system-light flag, then tells the listener.
     */
    public void changeBright(Boolean isSystem, int proress) {
        float brightness = (float) (proress / 100.0);
        config.setSystemLight(isSystem);
        config.setLight(brightness);
        if (newContentDialogListener != null) {
            newContentDialogListener.changeSystemBright(brightness);
        }
    }

    /**
     * A stored brightness of 0 is replaced by the current system brightness, scaled from 0–255.
     * For example, 128 gives about 0.502, which becomes progress 50.
     */
    public void setBrightness(float brightness) {
        if (brightness == 0) {
            //获取当前系统亮度值,并转换成0~1的比例
            brightness = 1.0f * Config.getInstance().getSystemBrightness() / 255;
        }
        seekBar.setProgress((int) (brightness * 100));
    }


    public void setNewsContentDialogListener(NewContentDialogListener newsContentDialogListener) {
        this.newContentDialogListener = newsContentDialogListener;
    }


    public NewsContentDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Maps the saved size string to a bar index: "14"→0, "16"→1, "18"→2, "20"→3. Any other
     * non-empty value falls back to 1. An empty or missing value leaves the current selection as
     * it is.
     */
    public void showSelectSize() {
        String size = ConfigUtil.getString("newsContentSize");
        if (TextUtils.isEmpty(size)) return;
        JLog.e("存储的字体大小" + size);
        switch (size) {
            case "16":
                rangerBar.resetSelect(1);
                break;
            case "18":
                rangerBar.resetSelect(2);
                break;
            case "20":
                rangerBar.resetSelect(3);
                break;
            case "14":
                rangerBar.resetSelect(0);
                break;
            default:
                rangerBar.resetSelect(1);
        }
    }


    protected void onCreate() {
        setContentView(R.layout.dialog_news_content_bottom);
        config = Config.getInstance();
        rangerBar = findViewById(R.id.rangerBar);
        seekBar = findViewById(R.id.sb_brightness);
        TextView btnClose = findViewById(R.id.btn_close);
        // This runs before the seek bar listener is attached, so setting the first progress does
        // not call changeBright or write to Config.
        setBrightness(config.getLight());
        rangerBar.setOnRangeBarListener(position -> {
                    newContentDialogListener.clickRangerBar(position);
                }
        );
        rangerBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress of 10 or below is ignored, so the applied brightness never drops under
                // 0.11. Dragging to 5 keeps the last applied value.
                if (progress > 10) {
                    changeBright(false, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the seek bar to the Sensors analytics helper once the drag ends.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar); // 神策补充
            }
        });
        btnClose.setOnClickListener(view -> {
            newContentDialogListener.closeDialog();
        });

    }

    /**
     * The window fills the width, is a fixed 150dp high and sits at the bottom, using
     * BottomInAndOutStyle for its enter and exit animation.
     */
    protected void init() {
        Window window = getWindow();
        if (window == null) return;


        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = DisplayUtils.dip2px(150);
        attributes.windowAnimations = R.style.BottomInAndOutStyle;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    @Override
    public void show() {
        super.show();
    }

    public interface NewContentDialogListener {

        void changeSystemBright(float brightness);

        void clickRangerBar(int level);

        void closeDialog();
    }

}
