// Stand-in for BadgeView's QBadgeView, written from this app's callers: a badge view whose
// padding is set in dp or px. The app shows its counts in its own text view.
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

public class QBadgeView extends View {

    public QBadgeView(Context context) {
        super(context);
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        int px = (int) (isDpValue ? padding * getResources().getDisplayMetrics().density : padding);
        setPadding(px, px, px, px);
        return this;
    }
}
