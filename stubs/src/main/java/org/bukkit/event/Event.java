// Stand-in for Bukkit's Event: something that handlers see and may cancel.
package org.bukkit.event;

public class Event
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
