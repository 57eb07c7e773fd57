package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// WorkerPool is static and starts its workers once per JVM: the tests run in name order, the last stops it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorkerPoolTest {

    @Test
    public void test1FailingTaskDoesNotStopTheOthers() throws Exception {
        WorkerPool.startWorkers(1);
        final CountDownLatch done = new CountDownLatch(1);
        WorkerPool.submit(new Runnable() {
            public void run() {
                throw new IllegalStateException("task fails");
            }
        });
        WorkerPool.submit(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        assertTrue("the task after the failing one ran", done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void test2TasksRunOnWorkersAndPoolStops() throws Exception {
        WorkerPool.startWorkers(2);
        final List ran = Collections.synchronizedList(new ArrayList());
        final CountDownLatch done = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            WorkerPool.submit(new Runnable() {
                public void run() {
                    ran.add(Thread.currentThread());
                    done.countDown();
                }
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(5, ran.size());
        for (int i = 0; i < ran.size(); i++) {
            assertTrue(ran.get(i) instanceof WorkerThread);
        }

        // the workers end when interrupted
        List workers = new ArrayList();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof WorkerThread) workers.add(t);
        }
        assertFalse(workers.isEmpty());
        for (int i = 0; i < workers.size(); i++) ((Thread) workers.get(i)).interrupt();
        for (int i = 0; i < workers.size(); i++) {
            Thread t = (Thread) workers.get(i);
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }
}
