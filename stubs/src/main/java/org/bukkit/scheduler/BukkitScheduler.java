// Stand-in for Bukkit's scheduler: repeating tasks that run as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	private static class Task
	{
		Runnable run;
		long next;
		long period;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period)
	{
		Task task = new Task();
		task.run = run;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	//Runs the given number of ticks, each task on this thread when it falls due
	public void tick(long ticks)
	{
		for(long i = 0; i < ticks; i++)
		{
			tick++;
			for(Task task : new ArrayList<>(tasks))
				if(tick >= task.next)
				{
					task.next += task.period;
					try
					{
						task.run.run();
					}
					catch(RuntimeException e)
					{
						System.out.println("Task " + (tasks.indexOf(task) + 1) + " failed: " + e);
					}
				}
		}
	}
}
