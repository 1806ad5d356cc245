/*
 * Defines a Result type whose only member is a Status enum with SUCCESS and FAIL.
 */
package core.common.network;

public class Result {

  public enum Status {
    SUCCESS, FAIL
  }


}
