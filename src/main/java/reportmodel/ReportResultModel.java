package reportmodel;

/**
 * Outcome of a security data report: whether the service answered.
 */
public class ReportResultModel {

    public boolean success;
}
