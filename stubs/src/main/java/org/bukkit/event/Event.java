// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.event;

public abstract class Event {
}
