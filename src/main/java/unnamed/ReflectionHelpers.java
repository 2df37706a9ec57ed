/*
 * Describes a constructor as its class name followed by its parameter type names, for example
 * "java.util.ArrayList(int)". Nested classes keep the $ that getName gives them.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.StringJoiner;

public final class ReflectionHelpers {
    public static String describeConstructor(Constructor constructor) {
        StringJoiner joiner = new StringJoiner(", ", constructor.getDeclaringClass().getName() + "(", ")");
        for (Class type : constructor.getParameterTypes()) {
            joiner.add(type.getName());
        }
        return joiner.toString();
    }
}
