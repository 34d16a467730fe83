// Stand-in for Forge's MinecraftForge: an event bus that calls each registered object's
// @SubscribeEvent methods whose parameter takes the posted event.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new IEventBus() {
        private final List<Object> targets = new ArrayList<>();

        @Override
        public void register(Object target) {
            // One game a process: a mod constructed again by a new start replaces its earlier instance.
            targets.removeIf(earlier -> earlier.getClass() == target.getClass());
            targets.add(target);
        }

        @Override
        public boolean post(Object event) {
            for (Object target : targets) {
                for (Method method : target.getClass().getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(target, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
            return false;
        }
    };
}
