/*
 * Keeps reopening a provider connection while retries are enabled. The thread starts paused and
 * blocks on a Condition until startRetrying clears paused and sets wakeup. Each unpaused pass
 * checks the retry limit, marks the provider as attempting, picks the retry mode and calls
 * tryOpen, then onOpened on success. Failures go to handleOpenError. Reason-bearing codes stop
 * retrying, report ProviderClosed, raise an alarm and shut down; codes not listed wait
 * retryDelayMillis before the next pass. paused, running and wakeup are volatile so that writes
 * made by callers on other threads are seen by the loop.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

import java.security.Security;

final class ProviderRetryThread extends Thread {
    /**
     * Starting as true means no open is attempted until startRetrying runs.
     */
    volatile boolean paused = true;
    volatile boolean running = true;
    /**
     * Converted from seconds, so 5 gives 5000.
     */
    int retryDelayMillis;
    /**
     * A value of 0 disables the limit.
     */
    int maxRetries;
    final Token stopToken = new Token();
    volatile Condition wakeup = new Condition();
    String threadName = "ProviderRetryThread";
    private final Provider provider;

    ProviderRetryThread(Provider provider, int retryDelaySeconds, int maxRetries) {
        this.provider = provider;
        this.retryDelayMillis = retryDelaySeconds * 1000;
        this.maxRetries = maxRetries;
        this.setName(this.threadName);
    }

    public final void run() {
        try {
            // Security.setProperty is JVM-wide, so this affects every user of the property, not
            // just this provider.
            Security.setProperty("org.bouncycastle.rsa.allow_multi_use", "true");

            while(this.running) {
                // A paused wait has no timeout. Only startRetrying or shutdown can wake it. The
                // flags are checked again once this new condition exists, so earlier calls count.
                if (this.paused) {
                    Condition pausedWakeup = new Condition();
                    this.wakeup = pausedWakeup;
                    if (this.paused && this.running) {
                        pausedWakeup.waitTrue();
                    }
                } else {
                    try {
                        // Gives up once the retry count exceeds maxRetries. For example, with
                        // maxRetries 3, a count of 4 ends retrying, while a count of 3 tries
                        // again.
                        if (Provider.getRetryCount(this.provider) > this.maxRetries && this.maxRetries != 0) {
                            this.stopRetrying();
                            // 106 is passed as if it were an hResult; notifyErrorCode maps it to
                            // close code 106.
                            this.notifyErrorCode(106);
                            this.shutdown();
                        } else {
                            Provider.setAttempting(this.provider, true);
                            this.updateRetryMode();
                            this.provider.tryOpen();
                            this.onOpened();
                        }
                    } catch (CCNException e) {
                        this.handleOpenError(e);
                    }
                }
            }
        } finally {
            if (this.provider.log.miscDebugTraceEnabled()) {
                this.provider.log.miscDebugTrace(this + " exiting");
            }

        }

    }

    private final void updateRetryMode() {
        // The retry queue is chosen only when no server names are configured and the queue has
        // entries.
        boolean useRetryQueue = this.provider.getServerNames().length == 0 && !Provider.getRetryQueue(this.provider).isEmpty();
        Provider.setRetryMode(this.provider, useRetryQueue);
    }

    /**
     * Acts only if the provider has a retry requested. It pauses retrying and advances to the next
     * servers. When that list changed, it reports a connection to the least-priority server and
     * resets the retry state.
     */
    private final void onOpened() {
        if (Provider.isRetryRequested(this.provider)) {
            this.stopRetrying();
            boolean serversChanged = Provider.updateServers(this.provider, Provider.getNextServers(this.provider));
            if (serversChanged) {
                Provider.getEventSink(this.provider).ProviderConnectedToLeastPriorityServer();
                Provider.resetRetryState(this.provider);
            }
        }

    }

    /**
     * The new Condition is not set, so a running wait on the old one keeps running until its
     * timeout. The loop sees paused on its next pass.
     */
    public final void stopRetrying() {
        this.paused = true;
        this.wakeup = new Condition();
        if (this.provider.log.miscDebugTraceEnabled()) {
            this.provider.log.miscDebugTrace(this + " stopping retries");
        }

    }

    public final void startRetrying() {
        // Random jitter from 0 to retryDelayMillis minus 1, because Math.random is below 1 and the
        // cast truncates. For example, 5000 gives 0 to 4999.
        int delay = (int)(Math.random() * this.retryDelayMillis);
        if (this.provider.log.miscDebugTraceEnabled()) {
            this.provider.log.miscDebugTrace(this + "waiting for " + delay + " msecs");
        }

        try {
            // sleep is static, so it blocks the thread that calls startRetrying, not the retry
            // thread.
            sleep(delay);
        } catch (InterruptedException e) {
            if (this.provider.log.miscDebugTraceEnabled()) {
                this.provider.log.miscDebugTrace(this + " Interrupted exception" + e);
            }
        }

        // paused is cleared before the condition is set, so the woken loop sees it is unpaused.
        this.paused = false;
        this.wakeup.set();
        if (this.provider.log.miscDebugTraceEnabled()) {
            this.provider.log.miscDebugTrace(this + " starting retries");
        }

    }

    /**
     * Used as the prefix of every trace line from this thread.
     */
    public final String toString() {
        return this.provider + " " + this.threadName;
    }

    /**
     * Unlisted codes set waitBeforeRetry. The case that traces a duplicate-certificate message
     * sets the provider's flag and neither waits nor stops, so the next pass retries at once.
     */
    private final void handleOpenError(CCNException e) {
        int hResult = e.getHResult();
        String reason = "";
        boolean waitBeforeRetry = false;
        switch (hResult) {
            case -1932787632:
            case -1932787617:
            case -1932787616:
            case -1932787504:
            case -1932787503:
                reason = " invalid credentials or incompatible Cisco JTAPI version";
                break;
            case -1932787532:
            case -1932787390:
            case -1932787389:
            case -1932787388:
                reason = " ssoOauth feature not enabled, or expired ssoOauth Token used, or invalid ssoOauth Token size";
                break;
            case -1932787497:
                if (this.provider.log.miscDebugTraceEnabled()) {
                    this.provider.log.miscDebugTrace(this + "ProviderRetryThread retry-opening at same server, got exception with error CTIERR_DUPLICATE_CERTIFICATE_USED CCNException= " + e);
                }

                Provider.setDuplicateCertificate(this.provider, true);
                break;
            case -1932787496:
            case -1932787495:
                reason = " User certificate compromised or invalid certificate used";
                break;
            case -1932787432:
            case -1932787431:
            case -1932787403:
                reason = " sso feature not enabled, or expired sso ticket used, or invalid sso ticket size";
                break;
            case -1932787427:
                reason = " User password is expired, unable to log in. User can reset their password.";
                break;
            case -1932787426:
                reason = " User password is expired, unable to log in. An administrator needs to reset the user's password.";
                break;
            case -1932787425:
                reason = " Unable to login. User account is locked.";
                break;
            case -1932787387:
                reason = " Unable to login. User account is disabled.";
                break;
            default:
                waitBeforeRetry = true;
        }

        if (!reason.isEmpty()) {
            this.stopRetrying();
            this.notifyErrorCode(hResult);
            this.provider.log.sendInfoAlarm(Provider.getAlarmSource(this.provider), Provider.getAlarmId(this.provider), Provider.getAlarmPrefix(this.provider) + reason);
            this.shutdown();
        }

        if (waitBeforeRetry) {
            if (this.provider.log.miscDebugTraceEnabled()) {
                this.provider.log.miscDebugTrace(this + " waiting for " + this.retryDelayMillis + " msecs, CCNException = " + e);
            }

            // A fresh Condition means an earlier set() cannot cut this delay short. startRetrying
            // or shutdown can end it early.
            this.wakeup = new Condition();
            this.wakeup.waitTrue(this.retryDelayMillis);
        }

    }

    /**
     * Same mapping as the monitor thread, with an extra case that passes 106 through unchanged.
     * Every other code becomes 103.
     */
    private final void notifyErrorCode(int hResult) {
        int code = 103;
        if (-1932787632 == hResult) {
            code = 102;
        } else if (-1932787616 == hResult) {
            code = 101;
        } else if (-1932787617 == hResult) {
            code = 100;
        } else if (-1932787504 == hResult) {
            code = 104;
        } else if (-1932787503 == hResult) {
            code = 105;
        } else if (-1932787495 == hResult) {
            code = 9;
        } else if (106 == hResult) {
            code = 106;
        }

        Provider.getEventSink(this.provider).ProviderClosed(code);
    }

    /**
     * running is cleared before the condition is set, so a paused wait or a retry delay returns
     * and the loop exits. Unlike the monitor thread, this does not reset the provider's servers.
     */
    final void shutdown() {
        if (this.stopToken.take() && this.running) {
            if (this.provider.log.miscDebugTraceEnabled()) {
                this.provider.log.miscDebugTrace(this + " shutting down");
            }

            this.running = false;
            this.wakeup.set();
        }

        if (this.provider.log.miscDebugTraceEnabled()) {
            this.provider.log.miscDebugTrace(this + " finished shutting down");
        }

    }
}
