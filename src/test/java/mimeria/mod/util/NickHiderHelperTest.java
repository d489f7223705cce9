/*
 * Checks that NickHiderHelper.replacePlayerNameOnly replaces every occurrence of a name inside a
 * styled text component while each segment keeps its own style, and that a message without the
 * name still comes back as a new object.
 */
package mimeria.mod.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import org.junit.jupiter.api.Test;

class NickHiderHelperTest {

    @Test
    void replacesTheNameAndKeepsEachSegmentsStyle() {
        // Three segments: "<" with no style, "Steve" in red (field_1061), and "> hi Steve" with no
        // style.
        class_2561 message = class_2561.method_43470("<")
            .method_10852(class_2561.method_43470("Steve").method_27692(class_124.field_1061))
            .method_10852(class_2561.method_43470("> hi Steve"));

        class_2561 replaced = NickHiderHelper.replacePlayerNameOnly(message, "Steve", "Alex");

        assertEquals("<Alex> hi Alex", replaced.getString());
        List<class_2583> styles = new ArrayList<>();
        // Collects the style of each non-empty segment; returning Optional.empty() lets the walk
        // go on to the next segment.
        replaced.method_27658((style, segment) -> {
            if (!segment.isEmpty()) {
                styles.add(style);
            }
            return Optional.empty();
        }, class_2583.field_24360);
        class_2583 red = class_2561.method_43470("").method_27692(class_124.field_1061).method_10866();
        // Still three segments with plain, red, plain, so the name is replaced inside each segment
        // and the second Steve stays unstyled.
        assertEquals(List.of(class_2583.field_24360, red, class_2583.field_24360), styles);
    }

    @Test
    void withoutTheNameACopyIsReturned() {
        class_2561 message = class_2561.method_43470("hello");
        class_2561 result = NickHiderHelper.replacePlayerNameOnly(message, "Steve", "Alex");
        assertEquals("hello", result.getString());
        // Even with nothing to replace, the result is a different object from the message passed
        // in.
        assertNotSame(message, result);
    }
}
