// Stand-in for Bukkit's PluginManager: registers listeners and fires events at their handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private record Handler(Listener listener, Method method)
	{
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for(Method method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Handler(listener, method));
		handlers.sort(Comparator.comparing(h -> h.method().getAnnotation(EventHandler.class).priority()));
	}

	//Calls each handler that takes the event, lowest priority first
	public <T extends Event> T callEvent(T event)
	{
		for(Handler handler : handlers)
			if(handler.method().getParameterTypes()[0].isInstance(event))
				try
				{
					handler.method().invoke(handler.listener(), event);
				}
				catch(InvocationTargetException e)
				{
					// Rethrown here, whereas Bukkit logs a handler's exception and goes on.
					throw new RuntimeException(e.getCause());
				}
				catch(IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
		if(event.isCancelled())
			System.out.println(event.getClass().getSimpleName() + " cancelled");
		// Bukkit's callEvent returns nothing.
		return event;
	}
}
