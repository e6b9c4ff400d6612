package com.dc.angry.api.service.external;

/** Customer service: who asks (role, server, uid) in which language. */
public interface ICustomerService {
    class CustomerInfo {
        public String language;
        public String roleId;
        public String roleName;
        public String serverId;
        public String vip;
        public String showId;
        public String uid;
    }
}
