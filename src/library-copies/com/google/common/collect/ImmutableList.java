/*
 * Immutable, random-access List base type. Every factory funnels through the private a overloads,
 * which copy the input to an array, reject null elements with their index, and pick a
 * representation by element count. Mutating List methods are final and throw
 * UnsupportedOperationException. Iteration goes from iterator() to listIterator() to the
 * subclass's listIterator(int), starting at index 0.
 */
package com.google.common.collect;

import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess
{
  public static ImmutableList of()
  {
    return d.a;
  }

  public static ImmutableList of(Object element)
  {
    return new at(element);
  }

  public static ImmutableList of(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object e7, Object e8)
  {
    return a(new Object[] { e1, e2, e3, e4, e5, e6, e7, e8 });
  }

  public static ImmutableList copyOf(Collection elements)
  {
    ImmutableList list;
    // An immutable collection's own list view is reused directly; only when that view reports a()
    // true is it copied into a new list.
    if ((elements instanceof ImmutableCollection))
    {
      list = ((ImmutableCollection)elements).asList();
      if (list.a())
        list = a(list);
    }
    else
    {
      list = a(elements);
    }
    return list;
  }

  private static ImmutableList a(Collection collection)
  {
    Object[] array = collection.toArray();
    ImmutableList list;
    // Empty input returns the shared instance from of() and one element gets at. Larger arrays are
    // null-checked and wrapped by ai, so a two-element collection reaches a(array).
    switch (array.length)
    {
    case 0:
      list = of();
      break ;
    case 1:
      list = new at(array[0]);
      break ;
    default:
      list = a(array);
      break ;
    }
    return list;
  }

  private static ImmutableList a(Object... array)
  {
    // Every element is checked before wrapping, so {x, null} throws NullPointerException with
    // message "at index 1" and no list is built.
    for (int i = 0; i < array.length; ++i)
      a(array[i], i);

    return new ai(array);
  }

  private static Object a(Object element, int index)
  {
    if (element == null)
      throw new NullPointerException(new StringBuilder().append("at index ").append(index).toString());

    return element;
  }

  ImmutableList()
  {
  }

  public UnmodifiableIterator iterator()
  {
    return listIterator();
  }

  public UnmodifiableListIterator listIterator()
  {
    return listIterator(0);
  }

  public abstract UnmodifiableListIterator listIterator(int paramInt);

  public abstract ImmutableList subList(int paramInt1, int paramInt2);

  /**
   * Final, so no subclass can make the list mutable.
   */
  public final boolean addAll(int index, Collection newElements)
  {
    throw new UnsupportedOperationException();
  }

  public final Object set(int index, Object element)
  {
    throw new UnsupportedOperationException();
  }

  public final void add(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  public ImmutableList asList()
  {
    return this;
  }

  public boolean equals(Object object)
  {
    return Lists.a(this, object);
  }

  public int hashCode()
  {
    return Lists.a(this);
  }

  public static ImmutableList$Builder builder()
  {
    return new ImmutableList$Builder();
  }
}
