package com.dc.angry.api.service.external;

/** A service interface that a game or another service finds by type or by name; the SDK calls none of its members. */
public interface IGameGatewayService {
}
