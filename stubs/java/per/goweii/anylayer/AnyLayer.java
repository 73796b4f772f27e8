// Stand-in for AnyLayer (popup layer library): the entry point that makes a dialog layer.
package per.goweii.anylayer;

import android.content.Context;

public class AnyLayer {

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
