/*
 * Empty class marked deprecated, with no fields or methods.
 */
package com.velrilio.push.agent.message;

@Deprecated
public class AnalysisMessage {
}
