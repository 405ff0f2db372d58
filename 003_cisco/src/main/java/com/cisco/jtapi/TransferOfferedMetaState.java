/*
 * Defines the TransferOffered meta-state as six situations, created once in a static initializer
 * and shared by all instances through the inherited setupGraph. Idle and Disconnected pair
 * transferEvent with their own event, using one alternate row per trigger. Accepted leaves for
 * TransferAcceptedMetaState. Proceeding and both Redirect situations target this same class, so
 * those events keep the call here. The two Redirect situations mirror each other: one is triggered
 * by offeringEvent with transferEvent as its alternate, the other by transferEvent with
 * offeringEvent as its alternate. Each target class is resolved by name once and cached in a
 * static field.
 */
package com.cisco.jtapi;

final class TransferOfferedMetaState
    extends MetaState
{

    /**
     * Label passed with the situation array to the inherited setupGraph; static, so every instance
     * shares it.
     */
    static String         name;
    static Situation[]    situations;

    static {
        name = "TransferOffered";
        // Six shared situation objects; a change here applies to every TransferOffered instance.
        situations = (new Situation[] {
            new IdleSituation(), new AcceptedSituation(),
            new DisconnectedSituation(), new ProceedingSituation(),
            new RedirectOfferingSituation(), new RedirectOfferingReverseSituation()
        });
    }

    TransferOfferedMetaState()
    {
        // Class-qualified references ensure this class's static name and array are the ones
        // passed.
        super.setupGraph(TransferOfferedMetaState.situations, TransferOfferedMetaState.name);
    }

    static final class IdleSituation
        extends CallEndingSituation
    {

        private static Class idleMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferOfferedIdle";
            nextMetaStateClass = idleMetaStateClass != null ? idleMetaStateClass : (idleMetaStateClass = loadClass("com.cisco.jtapi.IdleMetaState"));
            triggerEvents = (new Event[] {
                EventList.idleEvent, EventList.transferEvent
            });
            // Row 0 holds transferEvent as the counterpart of idleEvent, and row 1 holds idleEvent
            // as the counterpart of transferEvent.
            alternateEvents = (new Event[][] {
                {
                    EventList.transferEvent
                }, {
                    EventList.idleEvent
                }
            });
        }

        /**
         * On first use, Class.forName also initializes the class; its checked exception is
         * rethrown as NoClassDefFoundError with the same message.
         */
        private static Class loadClass(String name)
        {
            try {
                return Class.forName(name);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    static final class ProceedingSituation
        extends CallProgressSituation
    {

        private static Class transferOfferedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferOfferedProceeding";
            // Targets the enclosing TransferOfferedMetaState, so a proceeding event here keeps the
            // call in this meta-state.
            nextMetaStateClass = transferOfferedMetaStateClass != null ? transferOfferedMetaStateClass : (transferOfferedMetaStateClass = loadClass("com.cisco.jtapi.TransferOfferedMetaState"));
            triggerEvents = (new Event[] {
                EventList.proceedingEvent
            });
            alternateEvents = null;
        }

        private static Class loadClass(String name)
        {
            try {
                return Class.forName(name);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    static final class RedirectOfferingReverseSituation
        extends CallProgressSituation
    {

        /**
         * Each situation keeps its own cache even when, as here, three situations resolve the same
         * TransferOfferedMetaState class.
         */
        private static Class transferOfferedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "RedirectOfferingReverseSituation";
            nextMetaStateClass = transferOfferedMetaStateClass != null ? transferOfferedMetaStateClass : (transferOfferedMetaStateClass = loadClass("com.cisco.jtapi.TransferOfferedMetaState"));
            // Triggered by offeringEvent alone, with transferEvent as its single alternate row;
            // RedirectOfferingSituation swaps the two.
            triggerEvents = (new Event[] {
                EventList.offeringEvent
            });
            alternateEvents = (new Event[][] {
                {
                    EventList.transferEvent
                }
            });
        }

        private static Class loadClass(String name)
        {
            try {
                return Class.forName(name);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    static final class RedirectOfferingSituation
        extends CallProgressSituation
    {

        private static Class transferOfferedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "RedirectOfferingSituation";
            nextMetaStateClass = transferOfferedMetaStateClass != null ? transferOfferedMetaStateClass : (transferOfferedMetaStateClass = loadClass("com.cisco.jtapi.TransferOfferedMetaState"));
            // The mirror of RedirectOfferingReverseSituation: triggered by transferEvent, with
            // offeringEvent as its alternate, and with the same self-target.
            triggerEvents = (new Event[] {
                EventList.transferEvent
            });
            alternateEvents = (new Event[][] {
                {
                    EventList.offeringEvent
                }
            });
        }

        private static Class loadClass(String name)
        {
            try {
                return Class.forName(name);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    static final class AcceptedSituation
        extends CallProgressSituation
    {

        private static Class transferAcceptedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferOfferedAccepted";
            // The only situation in this meta-state that leads to TransferAcceptedMetaState, whose
            // Offering situation returns here.
            nextMetaStateClass = transferAcceptedMetaStateClass != null ? transferAcceptedMetaStateClass : (transferAcceptedMetaStateClass = loadClass("com.cisco.jtapi.TransferAcceptedMetaState"));
            triggerEvents = (new Event[] {
                EventList.acceptedEvent
            });
            alternateEvents = null;
        }

        private static Class loadClass(String name)
        {
            try {
                return Class.forName(name);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    static final class DisconnectedSituation
        extends CallProgressSituation
    {

        private static Class disconnectedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferOfferedDisconnected";
            nextMetaStateClass = disconnectedMetaStateClass != null ? disconnectedMetaStateClass : (disconnectedMetaStateClass = loadClass("com.cisco.jtapi.DisconnectedMetaState"));
            // Pairs disconnectedEvent with transferEvent exactly as Idle pairs idleEvent with
            // transferEvent, but leads to DisconnectedMetaState.
            triggerEvents = (new Event[] {
                EventList.disconnectedEvent, EventList.transferEvent
            });
            alternateEvents = (new Event[][] {
                {
                    EventList.transferEvent
                }, {
                    EventList.disconnectedEvent
                }
            });
        }

        /**
         * Same lookup as the other situations: the checked exception becomes NoClassDefFoundError,
         * and the cache stays null after a failure.
         */
        private static Class loadClass(String name)
        {
            try {
                return Class.forName(name);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

}
