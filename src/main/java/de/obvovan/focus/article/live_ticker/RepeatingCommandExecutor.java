/*
 * Runs a Command again and again on one worker thread, pausing for a set delay either before or
 * after each run. Each non-null result is posted through a Handler to RepeatedResult. The Handler
 * is created with the constructing thread's Looper, so callbacks run on that thread, and the
 * constructing thread must have a Looper. The caller and the worker share volatile flags and the
 * MONITOR lock. suspend makes the worker wait on MONITOR after its current cycle, resume clears
 * the flag and notifies, and stop sets the stop flag and resumes so a waiting worker can leave its
 * loop. The worker thread is built once in the constructor, so start may be called only once per
 * instance.
 */
package de.obvovan.focus.article.live_ticker;

import android.os.Handler;
import android.util.Log;

import de.obvovan.focus.util.Utils;

public class RepeatingCommandExecutor<Result> {
    private final Command<Result> command;
    private RepeatedResult<Result> repeatedResult;
    private volatile DelayExecutionOrder delayExecutionOrder = DelayExecutionOrder.DELAY_FIRST_THEN_EXECUTION;
    private volatile long delay;
    private RepeatingCommandExecutor<Result>.CommandExecuterThread commandExecuterThread;
    private final Object MONITOR = new Object();
    /**
     * The no-arg Handler binds to the Looper of the thread running the constructor, and posted
     * results are delivered there.
     */
    private Handler uiThreadManipulationHandler = new Handler();
    private volatile boolean suspendFlag;
    private volatile boolean stopFlag;
    private boolean hasBeenStarted;
    private volatile boolean executerThreadIsWaiting;

    public RepeatingCommandExecutor(Command<Result> command, RepeatedResult<Result> repeatedResult,
                                    long delay) {
        this.command = command;
        this.repeatedResult = repeatedResult;
        this.delay = delay;
        // A Thread can be started only once. A second start call, including one after stop, throws
        // IllegalThreadStateException.
        this.commandExecuterThread = new CommandExecuterThread();
        suspendFlag = false;
        stopFlag = false;
        hasBeenStarted = false;
        executerThreadIsWaiting = false;
    }

    /**
     * The new value is read at the next delaySleep call, so a sleep already under way keeps its
     * old length.
     */
    public void changeDelay(long delay) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this), "Refresher changed delay: " + delay);
        }

        synchronized (MONITOR) {
            this.delay = delay;
        }
    }

    public void start() {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this), "Refresher started");
        }

        synchronized (MONITOR) {
            hasBeenStarted = true;
            commandExecuterThread.start();
        }
    }

    public void stop() {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this), "Refresher stopped");
        }

        synchronized (MONITOR) {
            stopFlag = true;
            // Resuming wakes a suspended worker so that it can see stopFlag. A worker that is
            // asleep still finishes its sleep, and in delay-first mode it runs the command once
            // more before the loop checks the flag.
            resume();
        }
    }

    public void suspend() {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this), "Refresher suspended");
        }

        synchronized (MONITOR) {
            // Nothing is interrupted here. The worker only checks the flag after finishing its
            // current delay-and-execute cycle.
            suspendFlag = true;
        }
    }

    public void resume() {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this), "Refresher resumed");
        }

        synchronized (MONITOR) {
            suspendFlag = false;

            // The flag is set and the wait happens inside one MONITOR block on the worker side, so
            // this notify cannot slip in between them and get lost.
            if (executerThreadIsWaiting) {
                MONITOR.notify();
            }
        }
    }

    public void setDelayExecutionOrder(DelayExecutionOrder delayExecutionOrder) {
        if (Utils.isLoggingEnabled()) {
            Log.d(Utils.getLogTag(this), "Change execution order: " + delayExecutionOrder);
        }

        synchronized (MONITOR) {
            this.delayExecutionOrder = delayExecutionOrder;
        }
    }

    /**
     * This stays true after stop, because nothing resets it.
     */
    public boolean hasBeenStarted() {
        return hasBeenStarted;
    }

    /**
     * Creates a seperate thread that executes the wrapped command.
     */
    private class CommandExecuterThread extends Thread {
        @Override
        public void run() {
            setName("AsyncRepeatingCommandThread");

            // stopFlag is checked once per cycle, never in the middle of a delay or an execute.
            while (!stopFlag) {
                // The order and the delay are re-read on every cycle, so changes apply from the
                // next cycle on.
                switch (delayExecutionOrder) {
                    case DELAY_FIRST_THEN_EXECUTION:
                        delaySleep(delay);

                        if (command != null) {
                            Result result = command.execute();
                            // A null command still posts a runnable with a null result, which
                            // UiManipulationRunnable then drops, so no callback happens.
                            uiThreadManipulationHandler.post(new UiManipulationRunnable<>(result, repeatedResult));
                        } else
                            uiThreadManipulationHandler.post(new UiManipulationRunnable<Result>(null, repeatedResult));

                        break;

                    case EXECUTION_FIRST_THEN_DELAY:
                        if (command != null) {
                            Result result = command.execute();
                            uiThreadManipulationHandler.post(new UiManipulationRunnable<>(result, repeatedResult));
                        } else
                            uiThreadManipulationHandler.post(new UiManipulationRunnable<Result>(null, repeatedResult));

                        delaySleep(delay);

                        break;
                }

                try {
                    synchronized (MONITOR) {
                        // A loop rather than an if re-checks the flag after any wakeup, so the
                        // worker resumes only once the flag is actually cleared.
                        while (suspendFlag == true) {
                            Log.i(Utils.getLogTag(this), "Refresher waiting");
                            executerThreadIsWaiting = true;
                            MONITOR.wait();
                        }

                        executerThreadIsWaiting = false;
                    }
                } catch (InterruptedException e) {
                    Log.e(Utils.getLogTag(this), "CommandExecutorThread of class RepeatingCommandExecutor was interrupted while wait().");
                    e.printStackTrace();
                }
            }
        }

        /**
         * An interrupt ends the sleep early and is swallowed, so the next step runs at once.
         */
        private void delaySleep(long delay) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Runs on the Handler's thread and calls onSuccess only when both the result and the listener
     * are non-null.
     */
    private class UiManipulationRunnable<Result> implements Runnable {
        private RepeatedResult<Result> repeatedResult;
        private Result result;

        private UiManipulationRunnable(Result result, RepeatedResult<Result> repeatedResult) {
            this.repeatedResult = repeatedResult;
            this.result = result;
        }

        public void run() {
            if (result != null && repeatedResult != null) {
                repeatedResult.onSuccess(result);
            }
        }
    }


    /**
     * Is notified if the result of an executed command is available.
     *
     * @param <T> Any type.
     */
    public interface RepeatedResult<T> {
        /**
         * Called on the Handler's thread only for non-null results, once per cycle that produced
         * one.
         */
        void onSuccess(T result);
    }

    public enum DelayExecutionOrder {
        DELAY_FIRST_THEN_EXECUTION,
        EXECUTION_FIRST_THEN_DELAY
    }
}
