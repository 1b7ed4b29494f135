// Stand-in for Forge's MinecraftForge and its event bus: a listener takes each event of its parameter's type.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {

        private final Map<Method, Object> listeners = new LinkedHashMap<>();

        // a class gives its static @SubscribeEvent methods, an object its instance ones
        public void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                    listeners.put(method, target);
                }
            }
        }

        public void post(Object event) {
            listeners.forEach((method, target) -> {
                try {
                    if (method.getParameterTypes()[0].isInstance(event)) method.invoke(target, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }
}
