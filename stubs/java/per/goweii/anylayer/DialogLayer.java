// Stand-in for AnyLayer's dialog layer (popup layer library): an android.app.Dialog holding the content layout, clicks wired as asked.
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogLayer extends Layer {
    private final Context context;
    private int contentLayout;
    private int backgroundColorRes;
    private AnimatorCreator animatorCreator;
    private DataBinder dataBinder;
    private final List<int[]> dismissIds = new ArrayList<>();
    private final List<Object[]> clicks = new ArrayList<>();
    private Dialog dialog;

    DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        contentLayout = layoutId;
        return this;
    }

    public DialogLayer backgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public DialogLayer contentAnimator(AnimatorCreator creator) {
        animatorCreator = creator;
        return this;
    }

    public DialogLayer onClickToDismiss(int... viewIds) {
        dismissIds.add(viewIds);
        return this;
    }

    public DialogLayer onClick(OnClickListener listener, int... viewIds) {
        clicks.add(new Object[]{listener, viewIds});
        return this;
    }

    public DialogLayer bindData(DataBinder binder) {
        dataBinder = binder;
        return this;
    }

    @Override
    public void show() {
        // Each show makes its own android.app.Dialog window, unlike AnyLayer, which adds the layer
        // as a view inside the activity's window.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        if (backgroundColorRes != 0) {
            root.setBackgroundColor(context.getResources().getColor(backgroundColorRes));
        }
        View content = LayoutInflater.from(context).inflate(contentLayout, root, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(content.getLayoutParams());
        lp.gravity = Gravity.CENTER;
        root.addView(content, lp);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int[] ids : dismissIds) {
            for (int id : ids) {
                content.findViewById(id).setOnClickListener(v -> dismiss());
            }
        }
        for (Object[] click : clicks) {
            OnClickListener listener = (OnClickListener) click[0];
            for (int id : (int[]) click[1]) {
                content.findViewById(id).setOnClickListener(v -> listener.onClick(this, v));
            }
        }
        if (dataBinder != null) {
            dataBinder.bindData(this);
        }
        dialog.show();
        if (animatorCreator != null) {
            Animator in = animatorCreator.createInAnimator(content);
            if (in != null) {
                in.start();
            }
        }
    }

    /** Closes the dialog at once (the out-animation is not waited for). */
    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
