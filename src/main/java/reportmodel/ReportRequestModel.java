package reportmodel;

/**
 * A security data report to send.
 */
public class ReportRequestModel {
}
