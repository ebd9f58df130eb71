package unnamed;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

/**
 * Represents an operation that accepts a list iterator for producing some sort of side-effect.
 */
interface ListIteratorConsumer {
    /**
     * The callee may move, set or remove through the iterator, and those changes land in the
     * backing list.
     */
    void visit(ListIterator<Content> iterator);
}
