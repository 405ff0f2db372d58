/*
 * Watches for a provider's server list to change and, in fallback mode, reconnects to those
 * servers. The loop asks the provider for its next servers. When that update reports a change, the
 * loop reloads the configured server names. With no servers it waits up to waitMillis; otherwise
 * it tries to connect. A successful open reports that fallback to the primary network is done and
 * shuts the thread down. A failed open puts the provider back in retry mode with its retry queue.
 * Open errors that carry a reason text stop monitoring, report a close code, raise an info alarm
 * and shut down. The wakeup Condition is how other callers cut a wait short.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

final class ProviderMonitorThread extends Thread {
    /**
     * shutdown does its cleanup only when take() on this token returns true and running is still
     * set.
     */
    final Token stopToken = new Token();
    /**
     * Each wait creates a fresh Condition. A set() reaches only the Condition current at that
     * moment.
     */
    Condition wakeup = new Condition();
    String threadName = "ProviderMonitorThread";
    /**
     * Converted from seconds, so 30 gives 30000.
     */
    int waitMillis;
    /**
     * Set by connectServers after a successful tryOpen. It is not cleared anywhere in this class.
     */
    boolean opened = false;
    /**
     * Cleared by shutdown. The loop exits at its next check.
     */
    boolean running = true;
    boolean stopRequested = true;
    private final Provider provider;

    ProviderMonitorThread(Provider provider, int waitSeconds) {
        this.provider = provider;
        this.waitMillis = waitSeconds * 1000;
        this.setName(this.threadName);
    }

    public final void run() {
        try {
            Provider.setRetryMode(this.provider, false);

            while(this.running) {
                boolean serversChanged = Provider.updateServers(this.provider, Provider.getNextServers(this.provider));
                if (serversChanged) {
                    Provider.updateServers(this.provider, this.provider.getServerNames());
                    // An empty list means there is nothing to connect to. The thread waits up to
                    // waitMillis, unless fallbackToServer or shutdown sets the condition sooner.
                    if (Provider.getServers(this.provider).length <= 0) {
                        this.wakeup = new Condition();
                        this.wakeup.waitTrue(this.waitMillis);
                    } else {
                        this.connectServers();
                        if (this.opened) {
                            Provider.getEventSink(this.provider).ProviderFallbackToPrimaryNetworkCompleted();
                            // Monitoring is stopped before shutdown, which clears running and ends
                            // the loop.
                            this.stopRetryingMonitor();
                            this.shutdown();
                        } else {
                            // Passes the provider's retry queue to setRetryMode.
                            Provider.setRetryMode(this.provider, Provider.getRetryQueue(this.provider));
                        }
                    }
                }
            }
        } finally {
            // Runs even if an exception escapes the loop, so the exit is always traced when
            // tracing is on.
            if (this.provider.log.miscDebugTraceEnabled()) {
                this.provider.log.miscDebugTrace(this + " exiting");
            }

        }

    }

    /**
     * In fallback mode, drops the current connection and tries tryOpen at most once per server,
     * stopping at the first success. For example, with three servers where the first two fail,
     * handleOpenError runs twice and opened becomes true. Outside fallback mode, it reports that
     * the primary network is reachable, waits up to the retry wait, then sets busy and sets its
     * own condition.
     */
    private final void connectServers() {
        if (Provider.isFallbackMode(this.provider)) {
            this.provider.stopConnection();
            Provider.setAttempting(this.provider, true);

            // The server count is read again on each pass, because handleOpenError can shut down,
            // and shutdown clears the servers.
            for(int attempt = 0; attempt < Provider.getServers(this.provider).length; ++attempt) {
                try {
                    this.provider.tryOpen();
                    this.opened = true;
                    break;
                } catch (CCNException e) {
                    this.handleOpenError(e);
                }
            }

            // Busy is cleared whether or not any attempt succeeded.
            Provider.setBusy(this.provider, false);
        } else {
            Provider.getEventSink(this.provider).ProviderPrimaryNetworkReachable(Provider.getServers(this.provider));
            this.wakeup = new Condition();
            this.wakeup.waitTrue(Provider.getRetryWaitSeconds(this.provider) * 1000);
            Provider.setBusy(this.provider, true);
            this.wakeup.set();
        }

    }

    /**
     * Codes grouped under a reason text end monitoring. The case that traces a
     * duplicate-certificate message only sets the provider's monitor flag. Codes not listed do
     * nothing here, so connectServers moves on to its next attempt.
     */
    private final void handleOpenError(CCNException e) {
        int hResult = e.getHResult();
        String reason = "";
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
                    this.provider.log.miscDebugTrace(this + " retry-opening at same server, got exception with error CTIERR_DUPLICATE_CERTIFICATE_USED CCNEx= " + e);
                }

                Provider.setMonitorDuplicateCertificate(this.provider, true);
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
        }

        // An empty reason means the error is not terminal.
        if (!reason.isEmpty()) {
            this.stopRetryingMonitor();
            this.notifyErrorCode(hResult);
            this.provider.log.sendInfoAlarm(Provider.getAlarmSource(this.provider), Provider.getAlarmId(this.provider), Provider.getAlarmPrefix(this.provider) + reason);
            this.shutdown();
        }

    }

    /**
     * An empty argument keeps the current preferred server. A null argument throws
     * NullPointerException at isEmpty. The method then marks the provider busy and wakes whatever
     * wait the loop is in.
     */
    final void fallbackToServer(String preferredServer) {
        if (this.provider.log.ctiImplDebugTraceEnabled()) {
            this.provider.log.ctiImplDebugTrace(this + "fallbackToFirstAvailableServer preferredCtiServer=" + preferredServer);
        }

        if (!preferredServer.isEmpty()) {
            Provider.setPreferredServer(this.provider, preferredServer);
        }

        Provider.setBusy(this.provider, true);
        this.wakeup.set();
        if (this.provider.log.miscDebugTraceEnabled()) {
            this.provider.log.miscDebugTrace(this + " fallbackToFirstAvailableServer preferredCtiServer=" + preferredServer + ", woke condition");
        }

    }

    /**
     * Replaces wakeup without setting the old Condition, so a thread already waiting on the old
     * one sleeps until its timeout.
     */
    public final void stopRetryingMonitor() {
        this.stopRequested = true;
        this.wakeup = new Condition();
        if (this.provider.log.miscDebugTraceEnabled()) {
            this.provider.log.miscDebugTrace(this + " stopping monitoring ");
        }

    }

    /**
     * Maps the listed hResults to close codes and sends every other code as 103. For example,
     * -1932787495 gives 9, and -1932787427 gives 103.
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
        }

        Provider.getEventSink(this.provider).ProviderClosed(code);
    }

    /**
     * running is cleared before the condition is set, so the woken loop sees it and exits. The
     * servers, busy flag and preferred server are reset along the way. The closing trace is
     * written whether or not cleanup ran.
     */
    final void shutdown() {
        if (this.stopToken.take() && this.running) {
            if (this.provider.log.miscDebugTraceEnabled()) {
                this.provider.log.miscDebugTrace(this + " shutting down");
            }

            this.running = false;
            Provider.updateServers(this.provider, (String[])null);
            Provider.setBusy(this.provider, false);
            Provider.setPreferredServer(this.provider, "");
            this.wakeup.set();
        }

        if (this.provider.log.miscDebugTraceEnabled()) {
            this.provider.log.miscDebugTrace(this + " finished shutting down");
        }

    }
}
