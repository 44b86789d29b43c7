// Stand-in for Bukkit's BlockPistonRetractEvent: a piston that pulls back.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockPistonRetractEvent extends Event
{
	private final Block piston;

	public BlockPistonRetractEvent(Block piston)
	{
		this.piston = piston;
	}

	public Block getBlock()
	{
		return piston;
	}
}
