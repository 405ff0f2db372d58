/*
 * Defines the Proceeding meta-state as a fixed set of five situations, each naming the events that
 * trigger it and the meta-state class reached next. A static initializer builds the name and
 * situation array once, when the class is initialized, and every constructor passes those same
 * shared objects to the inherited setupGraph. Each nested situation sets its own name, triggers,
 * alternates and target class in its setupGraph. The target class is looked up by fully qualified
 * name and cached in a static field. Idle leads to IdleMetaState, Offering to OfferingMetaState,
 * Ringback and Accepted to AcceptedMetaState, and Disconnected to DisconnectedMetaState.
 */
package com.cisco.jtapi;

final class ProceedingMetaState
    extends MetaState
{

    /**
     * Label passed along with the situation array to the inherited setupGraph; being static, every
     * instance hands over the same value.
     */
    static String         name;
    /**
     * Built once and shared by all instances, so changing an element affects every Proceeding
     * meta-state.
     */
    static Situation[]    situations;

    static {
        name = "Proceeding";
        situations = (new Situation[] {
            new IdleSituation(), new OfferingSituation(),
            new RingbackSituation(), new AcceptedSituation(),
            new DisconnectedSituation()
        });
    }

    ProceedingMetaState()
    {
        // The class-qualified references guarantee that this class's static fields are passed, not
        // any same-named inherited members.
        super.setupGraph(ProceedingMetaState.situations, ProceedingMetaState.name);
    }

    static final class IdleSituation
        extends CallEndingSituation
    {

        /**
         * Cache for the resolved IdleMetaState class; null until the first setupGraph call on any
         * IdleSituation, then reused.
         */
        private static Class idleMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "ProceedingIdle";
            // The cache is written only after loadClass returns, so a failed lookup throws with
            // the cache still null, and a later call tries again.
            nextMetaStateClass = idleMetaStateClass != null ? idleMetaStateClass : (idleMetaStateClass = loadClass("com.cisco.jtapi.IdleMetaState"));
            triggerEvents = (new Event[] {
                EventList.idleEvent
            });
            // Every situation in this meta-state has a single trigger and a null alternate list.
            alternateEvents = null;
        }

        /**
         * Class.forName also initializes the named class on first use. Its checked
         * ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError with the same
         * message, so setupGraph needs no throws clause.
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

    /**
     * Unlike Idle, this situation extends AdditionalPartySituation, as Ringback does, and moves on
     * to OfferingMetaState.
     */
    static final class OfferingSituation
        extends AdditionalPartySituation
    {

        private static Class offeringMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "ProceedingOffering";
            nextMetaStateClass = offeringMetaStateClass != null ? offeringMetaStateClass : (offeringMetaStateClass = loadClass("com.cisco.jtapi.OfferingMetaState"));
            triggerEvents = (new Event[] {
                EventList.offeringEvent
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

    static final class RingbackSituation
        extends AdditionalPartySituation
    {

        /**
         * Ringback and Accepted both resolve AcceptedMetaState, but each keeps its own private
         * cache, so the lookup runs once per situation type.
         */
        private static Class acceptedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "ProceedingRingback";
            nextMetaStateClass = acceptedMetaStateClass != null ? acceptedMetaStateClass : (acceptedMetaStateClass = loadClass("com.cisco.jtapi.AcceptedMetaState"));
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

    /**
     * Extends CallProgressSituation rather than AdditionalPartySituation, although it reaches the
     * same AcceptedMetaState target as Ringback.
     */
    static final class AcceptedSituation
        extends CallProgressSituation
    {

        private static Class acceptedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "ProceedingAccepted";
            nextMetaStateClass = acceptedMetaStateClass != null ? acceptedMetaStateClass : (acceptedMetaStateClass = loadClass("com.cisco.jtapi.AcceptedMetaState"));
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

        /**
         * Cache for DisconnectedMetaState, filled lazily in the same way as the other situations'
         * caches.
         */
        private static Class disconnectedMetaStateClass = null;

        protected final void setupGraph()
        {
            name = "ProceedingDisconnected";
            nextMetaStateClass = disconnectedMetaStateClass != null ? disconnectedMetaStateClass : (disconnectedMetaStateClass = loadClass("com.cisco.jtapi.DisconnectedMetaState"));
            triggerEvents = (new Event[] {
                EventList.disconnectedEvent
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
