// Stand-in for Realm Java (in-memory, only the members the app calls).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Query over the stored objects of one class. Fields are read by name via reflection. Conditions
 * combine strictly left to right: a condition ANDs with the result so far, or ORs with it when it
 * follows or(). Sorting, then distinct, are applied when findAll()/findFirst() runs, whatever
 * order they were called in. An unknown field name throws IllegalArgumentException.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<Boolean> orFlags = new ArrayList<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();
    private final List<Field> distinctFields = new ArrayList<>();
    private boolean pendingOr;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> or() {
        pendingOr = true;
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        Field field = field(fieldName);
        return addCondition(object -> read(field, object) != null);
    }

    /** Case-sensitive substring match on a String field; never matches a null field. */
    public RealmQuery<E> contains(String fieldName, String value) {
        Field field = field(fieldName);
        return addCondition(object -> {
            Object fieldValue = read(field, object);
            return value != null && fieldValue instanceof String && ((String) fieldValue).contains(value);
        });
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** Stable sort on the field's Comparable value; nulls come last in either order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = field(fieldName);
        boolean descending = sortOrder == Sort.DESCENDING;
        sorts.add((a, b) -> {
            Object x = read(field, a);
            Object y = read(field, b);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : 1) : -1;
            }
            int result = compareValues(x, y);
            return descending ? -result : result;
        });
        return this;
    }

    /** Keeps the first object (after sorting) for each distinct value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        distinctFields.add(field(fieldName));
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Runs even after close(), unlike Realm Java, which throws IllegalStateException when a
        // closed instance is queried.
        List<Object> matches = new ArrayList<>();
        for (Object object : realm.snapshot(clazz)) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        if (!sorts.isEmpty()) {
            Comparator<Object> comparator = sorts.get(0);
            for (int i = 1; i < sorts.size(); i++) {
                comparator = comparator.thenComparing(sorts.get(i));
            }
            matches.sort(comparator);
        }
        for (Field field : distinctFields) {
            Set<Object> seen = new HashSet<>();
            matches.removeIf(object -> !seen.add(normalize(read(field, object))));
        }
        return new RealmResults<>(realm, (List<E>) matches);
    }

    /** First result after filtering, sorting and distinct, or null when nothing matches. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * A value whose type differs from the field's simply never matches here, whereas Realm Java
     * rejects such a query with IllegalArgumentException.
     */
    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        Field field = field(fieldName);
        return addCondition(object -> valuesEqual(read(field, object), value));
    }

    private RealmQuery<E> addCondition(Predicate<Object> condition) {
        conditions.add(condition);
        orFlags.add(pendingOr);
        pendingOr = false;
        return this;
    }

    private boolean matches(Object object) {
        boolean result = true;
        for (int i = 0; i < conditions.size(); i++) {
            boolean value = conditions.get(i).test(object);
            if (i == 0) {
                result = value;
            } else if (orFlags.get(i)) {
                result = result || value;
            } else {
                result = result && value;
            }
        }
        return result;
    }

    /**
     * Takes the name as one declared field, so a dotted link path throws here, unlike Realm Java,
     * which follows it through the linked object.
     */
    private Field field(String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // keep looking in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isIntegral(Object value) {
        return value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte;
    }

    private static Object normalize(Object value) {
        return isIntegral(value) ? Long.valueOf(((Number) value).longValue()) : value;
    }

    private static boolean valuesEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return ((Number) a).longValue() == ((Number) b).longValue();
            }
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object x, Object y) {
        if (x instanceof Number && y instanceof Number && x.getClass() != y.getClass()) {
            return isIntegral(x) && isIntegral(y)
                    ? Long.compare(((Number) x).longValue(), ((Number) y).longValue())
                    : Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x instanceof Comparable) {
            return ((Comparable) x).compareTo(y);
        }
        // Values that are not Comparable count as equal and keep their order, where Realm Java
        // refuses to sort on such fields.
        return 0;
    }
}
