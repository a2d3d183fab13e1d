/*
 * Drives an ActionPresenter with a recording scanner. Each scan action set as state must reach the
 * scanner in order. A key reported through the scanner's callback on another thread must then
 * reach the subscribed listener on the main thread.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.request.PayloadHolder;
import ble.scan.ScanAction;
import ble.scan.ScanListener;

@RunWith(RobolectricTestRunner.class)
public class ActionPresenterTest {

    @Test
    public void scanStepsAndEventsOnMainThread() throws Exception {
        Recorders.Scanner scanner = new Recorders.Scanner();
        ActionPresenter presenter = new ActionPresenter(scanner);
        List<String> events = new ArrayList<>();
        presenter.subscribe(new ScanListener() {
            @Override
            public void onKeyFound(String key) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                events.add(key);
            }
        });
        // Values go in enum order, and the assertion below expects that order to come out as
        // start, stop, destroy.
        for (ScanAction action : ScanAction.values()) {
            presenter.setState(new PayloadHolder(action));
        }
        assertEquals(List.of("start", "stop", "destroy"), scanner.actions);
        // The callback fires from a background thread, so the listener's main-thread assertion
        // checks that the presenter re-posts the event.
        Thread scan = new Thread(() -> scanner.callback.onDeviceFound("0A1B2C3D"));
        scan.start();
        scan.join();
        Screens.await(() -> !events.isEmpty());
        assertEquals(List.of("0A1B2C3D"), events);
    }
}
