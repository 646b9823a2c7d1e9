package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Represents a single connectivity-related event.
 */
public final class ConnectivityEvent
    extends GeneratedMessageLite.ExtendableMessage<ConnectivityEvent, ConnectivityEvent$Builder>
    implements MessageLiteOrBuilder {

  public static final int CREATION_TIMESTAMP_MS_FIELD_NUMBER = 1;
  private long creationTimestampMs_;

  public static final int EVENT_TIMESTAMP_MS_FIELD_NUMBER = 2;
  private long eventTimestampMs_;

  public static final int SOURCE_FIELD_NUMBER = 3;
  private int source_;

  public static final int TYPE_FIELD_NUMBER = 4;
  private int type_;

  public static final int SUBTYPE_FIELD_NUMBER = 5;
  private int subtype_;

  public static final int TAGS_FIELD_NUMBER = 6;
  private Internal.ProtobufList tags_;

  public static final int BUILD_METADATA_FIELD_NUMBER = 7;
  private ConnectivityEvent$BuildMetadata buildMetadata_;

  final void setEventTimestampMs(long value) {
    bitField0_ |= 0x00000002;
    eventTimestampMs_ = value;
  }

  final void setSource(com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventSource value) {
    source_ = value.getNumber();
    bitField0_ |= 0x00000004;
  }

  final void setType(com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventType value) {
    type_ = value.getNumber();
    bitField0_ |= 0x00000008;
  }

  public static com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static ConnectivityEvent parseFrom(byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke
      method, Object arg0, Object arg1) {
    Object result = null;
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        result = new ConnectivityEvent();
        break;
      }
      case NEW_BUILDER: {
        result = new ConnectivityEvent$Builder();
        break;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        result = memoizedIsInitialized;
        break;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        result = null;
        break;
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
            "bitField0_", "creationTimestampMs_", "eventTimestampMs_", "source_",
            com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventSource
                .internalGetVerifier(), "type_",
            com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventType
                .internalGetVerifier(), "subtype_",
            com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventType
                .internalGetVerifier(), "tags_", com.google.pixel.telephony.nimbus.proto
                    .ConnectivityEvent$Tag.class, "buildMetadata_"
        };
        String info =
            "\u0001\u0007\0\u0001\u0001\u0007\u0007\0\u0001\0\u0001\u1002\0\u0002\u1002\u0001\u0003\u180c\u0002\u0004\u180c\u0003\u0005\u180c\u0004\u0006\u001b\u0007\u1009\u0005";
        result = newMessageInfo(DEFAULT_INSTANCE, info, objects);
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        result = DEFAULT_INSTANCE;
        break;
      }
      case GET_PARSER: {
        result = PARSER;
        if (result == null) {
          synchronized (com.google.pixel.telephony.nimbus.proto.ConnectivityEvent.class) {
            result = PARSER;
            if (result == null) {
              PARSER = (Parser) (result = new DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE));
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

  public static com.google.pixel.telephony.nimbus.proto.ConnectivityEvent getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  static final ConnectivityEvent DEFAULT_INSTANCE;
  static {
    final ConnectivityEvent instance = new ConnectivityEvent();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(ConnectivityEvent.class, instance);
  }

  private byte memoizedIsInitialized;

  private ConnectivityEvent() {
    memoizedIsInitialized = 2; /* uninitialized */
    tags_ = GeneratedMessageLite.emptyProtobufList();
  }

  private int bitField0_;

  private static volatile Parser PARSER;
}
