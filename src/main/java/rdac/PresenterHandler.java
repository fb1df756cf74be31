/*
 * Delivers messages handled on this Handler to a presenter reached only through a weak reference,
 * so pending messages do not keep the presenter reachable.
 */
package rdac;

import android.os.Handler;
import android.os.Message;

import com.rd.rdpresenter.base.BasePresenter;

import java.lang.ref.WeakReference;

public class PresenterHandler<T extends BasePresenter> extends Handler {

    public final WeakReference<T> presenterRef;

    public PresenterHandler(T t) {
        presenterRef = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages arriving after clearPresenter, or after the presenter is collected, are
        // dropped.
        if (presenterRef.get() != null) {
            presenterRef.get().onHandleMessage(msg);
        }
    }

    public void clearPresenter() {
        presenterRef.clear();
    }
}
