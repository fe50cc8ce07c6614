package payevent;

/**
 * Posted when the user closes the pay confirmation dialog without paying.
 */
public class PayCancelEvent {
}
