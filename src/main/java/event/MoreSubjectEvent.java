package event;

/**
 * The "more subjects" list was scrolled to its end.
 */
public class MoreSubjectEvent {
}
