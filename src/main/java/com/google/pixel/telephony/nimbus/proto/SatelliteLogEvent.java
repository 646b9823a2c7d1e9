package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

/**
 * One persisted log line, carried in a ConnectivityEvent as the satelliteLogEvent extension.
 */
public final class SatelliteLogEvent
    extends GeneratedMessageLite<SatelliteLogEvent, SatelliteLogEvent$Builder>
    implements MessageLiteOrBuilder {
  public static final int LOG_MESSAGE_FIELD_NUMBER = 1;
  private int bitField0_;
  private String logMessage_;

  private SatelliteLogEvent() {
    logMessage_ = "";
  }

  final void setLogMessage(String value) {
    bitField0_ |= 0x00000001;
    logMessage_ = value;
  }

  public static SatelliteLogEvent$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  static final SatelliteLogEvent DEFAULT_INSTANCE;
  static {
    final SatelliteLogEvent instance = new SatelliteLogEvent();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(SatelliteLogEvent.class, instance);
  }

  /**
   * Same number as ConnectivityEvent$EventType.SATELLITE_LOG_EVENT, the type these events carry.
   */
  public static final int SATELLITE_LOG_EVENT_FIELD_NUMBER = 4000;
  public static final GeneratedMessageLite.GeneratedExtension<ConnectivityEvent, SatelliteLogEvent>
      satelliteLogEvent = GeneratedMessageLite.newSingularGeneratedExtension(
          ConnectivityEvent.getDefaultInstance(), DEFAULT_INSTANCE, DEFAULT_INSTANCE, null,
          SATELLITE_LOG_EVENT_FIELD_NUMBER, WireFormat.FieldType.MESSAGE, SatelliteLogEvent.class);

  /**
   * Adds satelliteLogEvent, so ConnectivityEvent bytes parsed with the registry keep it.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
    registry.add(satelliteLogEvent);
  }

  private static volatile Parser PARSER;

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    Object result = null;
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED: {
        result = (byte) 1;
        break;
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
            "bitField0_", "logMessage_"
        };
        String info = "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1008\0";
        result = newMessageInfo(DEFAULT_INSTANCE, info, objects);
        break;
      }
      case NEW_MUTABLE_INSTANCE: {
        result = new SatelliteLogEvent();
        break;
      }
      case NEW_BUILDER: {
        result = new SatelliteLogEvent$Builder();
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        result = DEFAULT_INSTANCE;
        break;
      }
      case GET_PARSER: {
        result = PARSER;
        if (result == null) {
          synchronized (SatelliteLogEvent.class) {
            result = PARSER;
            if (result == null) {
              PARSER = (Parser) (result = new DefaultInstanceBasedParser(DEFAULT_INSTANCE));
            }
          }
        }
        break;
      }
      default: {
        throw null;
      }
    }
    return result;
  }
}
