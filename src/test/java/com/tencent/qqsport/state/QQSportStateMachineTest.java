/*
 * Checks the state machine's start-up path. After init and loginSuccess, the listener is expected
 * to see APP_INIT, LOGIN and DATA_READY in that order, and isDataReady must hold. A latch released
 * on DATA_READY caps the wait at 5 s. The recorded list is synchronized because the listener can
 * be called on another thread while the test reads it.
 */
package com.tencent.qqsport.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QQSportStateMachineTest {

    @Test
    public void appInitThenLoginSuccessLeadsFromUninitToDataReadyAndTellsTheListener() throws Exception {
        QQSportStateMachine machine = QQSportStateMachine.make();
        final List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch ready = new CountDownLatch(1);
        machine.addStateChangeListener(new QQSportStateMachine.StateChangeListener() {
            @Override
            public void onStateChange(int stateId) {
                states.add(stateId);
                if (stateId == StateConsts.STATE_DATA_READY) {
                    ready.countDown();
                }
            }
        });
        machine.init();
        machine.loginSuccess();

        // await returns false on timeout, which fails the assertion instead of hanging the test.
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        assertTrue(machine.isDataReady());
        // The start may enter UninitState before the listener is added.
        states.remove(Integer.valueOf(StateConsts.STATE_UNINIT));
        assertEquals(Arrays.asList(StateConsts.STATE_APP_INIT, StateConsts.STATE_LOGIN, StateConsts.STATE_DATA_READY),
                states);
    }
}
