/*
 * Reply with no data beyond the success flag and message.
 */
package com.valtatia.consult.response;

public class EmptyResponse extends BaseResponse
{
}
