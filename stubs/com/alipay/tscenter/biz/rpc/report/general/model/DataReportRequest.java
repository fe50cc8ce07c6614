/*
 * Stand-in for Alipay security's DataReportRequest
 * (com.alipay.tscenter.biz.rpc.report.general.model), which no Maven registry serves. The app only
 * passes it along as a type, so it is an empty class.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}
