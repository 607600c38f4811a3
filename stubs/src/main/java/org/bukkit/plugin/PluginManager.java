// Stand-in of the Bukkit API (org.bukkit.plugin.PluginManager): registers listeners and hands events to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	public void callEvent(Object event) throws Exception {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				// A throwing handler stops the remaining ones and the error leaves callEvent,
				// unlike Bukkit, which logs it and goes on.
				method.invoke(handler[0], event);
			}
		}
	}
}
