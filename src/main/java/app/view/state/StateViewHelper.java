/*
 * Lays a centred column of spinner, message and Retry button over the content view, and switches
 * between the two. The constructor builds the column, hangs it on the nearest FrameLayout above
 * the content, and starts on the content. showLoading and the two error methods go through show,
 * which hides the content and shows either the spinner or the message with its button. The retry
 * listener is read only when the button is pressed, so it can be set after the error is shown.
 */
package app.view.state;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows loading, content, network error or auth error over a content view. The state view is laid
 * over the nearest FrameLayout that holds the content; its Retry button shows the content again
 * and calls the retry listener.
 */
public class StateViewHelper {

    private final View content;
    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button retryButton;
    private View.OnClickListener onRetryListener;

    public StateViewHelper(Activity activity, View content) {
        this.content = content;
        stateView = new LinearLayout(activity);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(activity);
        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        retryButton = new Button(activity);
        retryButton.setText("Retry");
        // Shows the content first, so a listener that starts a new load can then put the spinner
        // back up over it.
        retryButton.setOnClickListener(view -> {
            showContent();
            if (onRetryListener != null) onRetryListener.onClick(view);
        });
        stateView.addView(progressBar);
        stateView.addView(messageView);
        stateView.addView(retryButton);
        // Walks up from the content's parent until it finds a FrameLayout, so the content must
        // have one among its ancestors. The state view is added last with MATCH_PARENT, so it
        // fills that layout and is drawn above its earlier children.
        ViewParent parent = content.getParent();
        while (!(parent instanceof FrameLayout)) parent = parent.getParent();
        ((FrameLayout) parent).addView(stateView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        showContent();
    }

    public void setOnRetryListener(View.OnClickListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public void showLoading() {
        show(true, null);
    }

    public void showContent() {
        content.setVisibility(View.VISIBLE);
        stateView.setVisibility(View.GONE);
    }

    public void showNetworkError() {
        show(false, "No connection to the server.");
    }

    public void showAuthError() {
        show(false, "Could not sign in.");
    }

    /**
     * The content goes INVISIBLE rather than GONE, so it keeps its place in the layout. The null
     * message that showLoading passes only reaches the hidden message view.
     */
    private void show(boolean loading, String message) {
        content.setVisibility(View.INVISIBLE);
        stateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        retryButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
