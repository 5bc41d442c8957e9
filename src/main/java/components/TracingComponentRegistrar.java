/*
 * Rewraps the components of a Firebase registrar so that each named component's factory runs
 * inside a trace section. processRegistrar copies the components into a new list in their original
 * order. Each component with a non-null name gets a wrapped factory, and unnamed ones pass through
 * unchanged.
 */
package components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    // Runs the component's factory between ComponentTrace.push and ComponentTrace.pop.
    private static Object wrapWithTrace(String str, Component component, ComponentContainer container) {
        try {
            ComponentTrace.push(str);
            return component.getFactory().create(container);
        } finally {
            ComponentTrace.pop();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar component_registrar) {
        ArrayList arrayList = new ArrayList();
        for (Component<?> component : component_registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The original must be captured on its own because the loop variable is
                // reassigned, and the wrapper has to call the unwrapped factory rather than
                // itself.
                Component original = component;
                component = original.withFactory(
                        container -> wrapWithTrace(name, original, container));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
