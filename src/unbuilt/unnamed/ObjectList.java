package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectList<E> extends GuardedList<E>
        implements RandomAccess {

    /**
     * EMPTY is shared by every caller, so the static block below marks it immutable right after
     * creation.
     */
    public static final ObjectList<Object> EMPTY = new ObjectList<>(new Object[0], 0);

    static {
        EMPTY.mutable = false;
    }

    public E[] elements;
    public int count;

    /**
     * count must not exceed elements.length; slots from count onward are spare capacity.
     */
    public ObjectList(E[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public boolean add(E e) {
        ensureMutable();
        if (count == elements.length) {
            // Capacity grows to count*3/2+1; the +1 lets an empty array grow: 0, 1, 2, 4, 7.
            elements = Arrays.copyOf(elements, count * 3 / 2 + 1);
        }
        elements[count++] = e;
        modCount++;
        return true;
    }

    /**
     * Returns a list with the same elements and the given capacity.
     *
     * @param minCapacity the capacity of the returned list
     * @throws IllegalArgumentException if minCapacity is less than the current size
     */
    @Override
    public ListSupport.CopyableList copyWithCapacity(int minCapacity) {
        if (minCapacity < count) {
            throw new IllegalArgumentException();
        }
        // The extra slots Arrays.copyOf adds are null and lie past count, so they are never
        // visible.
        return new ObjectList<>(Arrays.copyOf(elements, minCapacity), count);
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }


    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + count;
    }

    @Override
    public E get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public E remove(int index) {
        ensureMutable();


        checkIndex(index);

        E prev = elements[index];
        // Removing the last element needs no shift.
        if (index < count - 1) {
            System.arraycopy(elements, index + 1, elements, index, count - index - 1);
        }

        count--;


        modCount++;


        return prev;
    }

    @Override
    public E set(int index, E element) {
        ensureMutable(); //* only mutable lists can be modified
        checkIndex(index);
        E old = elements[index];
        elements[index] = element;
        modCount++;
        return old;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public void add(int index, E element) {

        ensureMutable();
        // An index equal to count is allowed and appends.
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        // With spare room, elements from index on move right by one in place; arraycopy handles the
        // overlap.
        if (count < elements.length) {
            //* already have room
            System.arraycopy(elements, index, elements, index + 1, count - index);
        } else {
            //* need to allocate array
            int capacity = MathHelper.mulDivAdd(count,3,2,1);
            // Same growth as add(E): with count 4 the new array holds 7, and index is left empty
            // for the new element.
            Object[] newArray = new Object[capacity];

            //* copy over first part
            System.arraycopy(elements, 0, newArray, 0, index);

            //*copy over last part
            System.arraycopy(elements, index, newArray, index + 1, count - index);

            elements = (E[]) newArray;
        }

        //* store the new element
        elements[index] = element;
        count++;
        modCount++;

    }
}
