/*
 * Builds a dialog without a title bar from a builder, fills in the title and message text when
 * given, and wires two buttons. The close button only dismisses the dialog. The other button opens
 * a routed web-view page with a URL built from a fixed API path, then dismisses. build() passes
 * the builder to the dialog constructor, which reads the context and texts once, so later builder
 * changes do not reach a dialog already built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.business.net.ApiUrlBuilder;
import com.quavafen.weather.R;

public class ComplaintDialog extends Dialog {
    private Context context;
    private String title;
    private String message;

    public ComplaintDialog(ComplaintDialogBuilder builder) {
        super(builder.context, R.style.common_dialog_with_dim);

        // requestWindowFeature has to run before setContentView at the end of this constructor,
        // because the framework rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = builder.context;
        title = builder.title;
        message = builder.message;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.dialog_withdraw_complaint, null, false);
        // A null or empty title leaves whatever text the layout already gives dialog_title, and
        // the same holds for the message below.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = contentView.findViewById(R.id.dialog_title);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView tvMessage = contentView.findViewById(R.id.dialog_message);
            tvMessage.setText(message);
        }
        contentView.findViewById(R.id.dialog_close_button).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The routed page gets its title from a string resource and the built URL under the "html"
        // key; the click is tracked after dismissing, as with the close button.
        contentView.findViewById(R.id.dialog_complaint_button).setOnClickListener(v -> {
            String url = ApiUrlBuilder.buildUrl("huyi_frontend_service/common?funid=11&appid=1");

            ARouter.getInstance().build("/web/CommonWebViewPage").withString("title", getContext().getString(R.string.setting_feedback)).withString("html", url).navigation();

            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setContentView(contentView);
    }

    public final static class ComplaintDialogBuilder {
        private Context context;
        private String title;
        private String message;
        private boolean cancelable;

        public ComplaintDialogBuilder(Context context) {
            cancelable = true;
            this.context = context;
        }

        public ComplaintDialog.ComplaintDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ComplaintDialog.ComplaintDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ComplaintDialog build() {
            return new ComplaintDialog(this);
        }
    }
}
