// Stand-in for Minecraft's Text (class_2561): literal text with a style and siblings.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public interface class_2561 extends class_5348 {

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    class_2583 method_10866();

    List<class_2561> method_10855();

    String getLiteral();

    default class_5250 method_27662() {
        return new class_5250(getLiteral()).method_10862(method_10866());
    }

    default class_5250 method_27661() {
        class_5250 copy = method_27662();
        for (class_2561 sibling : method_10855()) {
            copy.method_10852(sibling);
        }
        return copy;
    }

    /**
     * The passed style is ignored here: each part reports only its own style, while the game
     * merges it with the parent's before visiting the siblings.
     */
    @Override
    default <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style) {
        Optional<T> result = visitor.accept(method_10866(), getLiteral());
        if (result.isPresent()) {
            return result;
        }
        for (class_2561 sibling : method_10855()) {
            result = sibling.method_27658(visitor, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(getLiteral());
        for (class_2561 sibling : method_10855()) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }
}
