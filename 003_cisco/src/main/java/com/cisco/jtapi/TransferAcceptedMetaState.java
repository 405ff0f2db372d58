/*
 * Defines the TransferAccepted meta-state as six situations, built once in a static initializer
 * and shared by every instance through the inherited setupGraph. Most situations pair two events,
 * listing both as triggers and then giving each trigger's counterpart as an alternate row. Idle
 * ends in IdleMetaState, Disconnected in DisconnectedMetaState, and two situations lead to
 * ConnectedMetaState. Offering moves to TransferOfferedMetaState, whose Accepted situation leads
 * back here. Ringback targets this same class. Each situation resolves its target by name on first
 * setupGraph and caches it in a private static field.
 */
package com.cisco.jtapi;

final class TransferAcceptedMetaState
    extends MetaState
{

    /**
     * Label shared by all instances and handed to the inherited setupGraph with the situation
     * array.
     */
    static String         name;
    static Situation[]    situations;

    static {
        name = "TransferAccepted";
        // One object per situation type, shared across instances; the array holds six entries.
        situations = (new Situation[] {
            new IdleSituation(), new ConnectedSituation(),
            new DisconnectedSituation(), new AcceptedConnectedSituation(),
            new RingbackSituation(), new OfferingSituation()
        });
    }

    TransferAcceptedMetaState()
    {
        // Class-qualified references pick this class's static fields for the inherited setupGraph
        // call.
        super.setupGraph(TransferAcceptedMetaState.situations, TransferAcceptedMetaState.name);
    }

    static final class IdleSituation
        extends CallEndingSituation
    {

        private static Class idleMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferAcceptedIdle";
            // A lookup failure throws before the cache assignment, leaving the cache null so the
            // next call retries.
            nextMetaStateClass = idleMetaStateClass != null ? idleMetaStateClass : (idleMetaStateClass = loadClass("com.cisco.jtapi.IdleMetaState"));
            triggerEvents = (new Event[] {
                EventList.idleEvent, EventList.transferEvent
            });
            // Row i of the alternates holds the other trigger. For triggers {idleEvent,
            // transferEvent}, row 0 is {transferEvent} for idleEvent and row 1 is {idleEvent} for
            // transferEvent, so adding a trigger means adding a matching row.
            alternateEvents = (new Event[][] {
                {
                    EventList.transferEvent
                }, {
                    EventList.idleEvent
                }
            });
        }

        /**
         * Class.forName initializes the target on first lookup; its checked exception becomes
         * NoClassDefFoundError with the same message.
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

    static final class OfferingSituation
        extends CallProgressSituation
    {

        private static Class transferOfferedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferAcceptedOffering";
            // Leaves TransferAccepted for TransferOfferedMetaState.
            nextMetaStateClass = transferOfferedMetaStateClass != null ? transferOfferedMetaStateClass : (transferOfferedMetaStateClass = loadClass("com.cisco.jtapi.TransferOfferedMetaState"));
            triggerEvents = (new Event[] {
                EventList.transferEvent, EventList.offeringEvent
            });
            // Mirrors the triggers in the same way: offeringEvent in row 0 is the counterpart of
            // transferEvent, and transferEvent in row 1 is the counterpart of offeringEvent.
            alternateEvents = (new Event[][] {
                {
                    EventList.offeringEvent
                }, {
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

    static final class RingbackSituation
        extends CallProgressSituation
    {

        private static Class transferAcceptedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferAcceptedRingback";
            // The target is the enclosing TransferAcceptedMetaState itself, so a ringback keeps
            // the call in this meta-state. With a single trigger, no alternates are listed.
            nextMetaStateClass = transferAcceptedMetaStateClass != null ? transferAcceptedMetaStateClass : (transferAcceptedMetaStateClass = loadClass("com.cisco.jtapi.TransferAcceptedMetaState"));
            triggerEvents = (new Event[] {
                EventList.ringbackEvent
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

    static final class AcceptedConnectedSituation
        extends CallProgressSituation
    {

        private static Class connectedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferAcceptedConnected";
            // Reaches ConnectedMetaState, as ConnectedSituation does; each keeps its own cache of
            // that class.
            nextMetaStateClass = connectedMetaStateClass != null ? connectedMetaStateClass : (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState"));
            triggerEvents = (new Event[] {
                EventList.connectedAcceptedEvent, EventList.connectedEvent
            });
            // As elsewhere, row 0 holds the counterpart of connectedAcceptedEvent and row 1 the
            // counterpart of connectedEvent.
            alternateEvents = (new Event[][] {
                {
                    EventList.connectedEvent
                }, {
                    EventList.connectedAcceptedEvent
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

    static final class DisconnectedSituation
        extends CallProgressSituation
    {

        private static Class disconnectedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "TransferAcceptedDisconnected";
            nextMetaStateClass = disconnectedMetaStateClass != null ? disconnectedMetaStateClass : (disconnectedMetaStateClass = loadClass("com.cisco.jtapi.DisconnectedMetaState"));
            // The disconnect pairs with transferEvent the same way Idle does, but targets
            // DisconnectedMetaState.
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

    static final class ConnectedSituation
        extends CallProgressSituation
    {

        private static Class connectedMetaStateClass = null;

        protected final void setupGraph()
        {
            // Shares its name string and target class with AcceptedConnectedSituation; it differs
            // in triggering on connectedEvent alone, with no alternates.
            name = "TransferAcceptedConnected";
            nextMetaStateClass = connectedMetaStateClass != null ? connectedMetaStateClass : (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState"));
            triggerEvents = (new Event[] {
                EventList.connectedEvent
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

}
