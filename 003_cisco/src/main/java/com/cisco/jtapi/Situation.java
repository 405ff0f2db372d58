/*
 * Tracks one event pattern per slot x of the caller's arrays. A slot starts at -1, binds to an
 * entry point when a matching event arrives, then marks off that entry's follow-up events until
 * all are seen. Subclasses define the pattern in setupGraph, and orderImportant decides per entry
 * whether follow-ups must come in sequence.
 */
package com.cisco.jtapi;

abstract class Situation
{

    /**
     * Returns true when the slot has finished or the event matched nothing. Example with ordered
     * follow-ups {A, B}: B arriving first stops at pending A and reports stuck; A and then B set
     * both flags and finish.
     */
    final boolean nextEvent(Event e, int path_id[], int x, boolean done[][], boolean stuck[], boolean f[])
    {
        int j = path_id[x];
        boolean newDone = false;
        boolean newStuck = true;
        if(j == -1)
        {
            for(int y = 0; y < entryPoints.length; y++)
                if(entryPoints[y].equals(e))
                {
                    newStuck = false;
                    j = y;
                    if(eventsToFollow == null)
                        newDone = true;
                    else
                    {
                        newDone = false;
                        // One flag per follow-up of the chosen entry, all false to start.
                        done[x] = new boolean[eventsToFollow[y].length];
                    }
                    break;
                }

        } else
        {
            boolean realorder = orderImportant[j];
            // A bound slot with no follow-up list matches nothing and stays stuck.
            if(done[x] != null && eventsToFollow != null)
            {
                int max = done[x].length;
                if(realorder)
                {
                    // in order: only the first pending event may be matched
                    for(int y = 0; y < max; y++)
                    {
                        if(eventsToFollow[j][y].equals(e) && !done[x][y])
                        {
                            newStuck = false;
                            done[x][y] = true;
                            break;
                        }
                        if(!done[x][y])
                            break;
                    }
                    newDone = done[x][max - 1];
                }
                else
                {
                    for(int y = 0; y < max; y++)
                    {
                        if(eventsToFollow[j][y].equals(e) && !done[x][y])
                        {
                            newStuck = false;
                            done[x][y] = true;
                            break;
                        }
                    }
                    newDone = true;
                    for(int y = 0; y < max; y++)
                        if(!done[x][y])
                            newDone = false;
                }
            }
        }
        path_id[x] = j;
        f[x] = newDone;
        stuck[x] = newStuck;
        return newDone || newStuck;
    }

    /**
     * Status precedence is DONE, then STUCK, then BEGINNING when synch is -1, and PROCESSING
     * otherwise.
     */
    public final String toString(boolean fin, boolean stk, int synch)
    {
        StringBuffer s = new StringBuffer();
        s.append("Situation '");
        s.append(name);
        s.append("': ");
        String status;
        if(fin)
            status = "DONE";
        else
        if(stk)
            status = "STUCK";
        else
        if(synch == -1)
            status = "BEGINNING";
        else
            status = "PROCESSING";
        s.append(status);
        return s.toString();
    }

    Situation()
    {
        entryPoints = null;
        orderImportant = null;
        goByDefault = true;
        eventsToFollow = (Event[][])null;
        name = "UNDEFINED";
        nextMetaStateClass = null;
        // setupGraph runs before any subclass constructor body or field initializer. It must set
        // entryPoints while goByDefault stays true, because entryPoints' length sizes
        // orderImportant, whose false entries mean unordered matching.
        setupGraph();
        if(goByDefault)
            orderImportant = new boolean[entryPoints.length];
    }

    abstract void setupGraph();

    abstract int getMetaCode();

    Event entryPoints[];
    boolean orderImportant[];
    boolean goByDefault;
    Event eventsToFollow[][];
    String name;
    Class nextMetaStateClass;
    static final int NOTFOUND = -1;
}
