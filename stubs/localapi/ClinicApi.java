/*
 * Part of the local replacement of the clinic API (Constants.BASE_URL, a server the app reaches over the
 * network and that cannot be had here): every endpoint the app calls, answered from the request and the
 * run's State in the envelope the app reads, {"status": true|false, "data": ...}.
 */
package localapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The clinic API's endpoints, by path under "api/".
 */
final class ClinicApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ROOT);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ROOT);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm", Locale.ROOT);
    private static final Set<String> OPEN = new LinkedHashSet<>(
            Arrays.asList("user/login", "user/forgot-password", "user/register-customer"));
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A request the API turns down, answered with status false and these messages. */
    static final class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private final State s;
    private final String base;

    ClinicApi(State state, String base) {
        this.s = state;
        this.base = base;
    }

    /**
     * Answers one call, or returns null for a path the API does not have. Every path but login,
     * forgot-password and registration needs the user's id and a live access token.
     */
    JSONObject handle(String path, LocalApi.Req r) throws JSONException {
        try {
            if (!OPEN.contains(path) && !(s.user.id.equals(r.f("user_id")) && s.tokens.contains(r.f("access_token")))) {
                throw new Refusal("Unauthorised access");
            }
            switch (path) {
                case "user/login": return login(r);
                case "user/forgot-password": return forgotPassword(r);
                case "user/register-customer": return register(r);
                case "user/get-city-from-pincode": return cityFromPincode(r);
                case "user/change-password": return changePassword(r);
                case "user/customer-logout": s.tokens.remove(r.f("access_token")); return ok(messages("Logged out successfully."));
                case "user/leave-request": return leaveRequest(r);
                case "user/my-leave-requests": return leaves();
                case "appointment-request/get-first-two-records": return firstRecords(r);
                case "appointment-request/get-assign-request": return dutyRows("appointment");
                case "order/get-assign-deliveries": return dutyRows("delivery");
                case "appointment-request/get-duty-detail": return ok(dutyDetail(duty(r.f("id"), r.f("type"))));
                case "schedule-duty-detail/accept-duty": return acceptDuty(r);
                case "transportation-list/get-transportion-list": return transports();
                case "trip/start-trip": return startTrip(r);
                case "trip-lat-long/update-trip-lat-long": return updateTrip(r);
                case "trip/start-duty": return startDuty(r);
                case "trip/end-duty": return endDuty(r);
                case "trip/end-trip": return endTrip(r);
                case "appointment-detail/patient-details-helper": return patientHelper(r);
                case "lifestyle-option/lifestyle-product": return lifestyleProducts(r);
                case "appointment-detail/customer-notes": return customerNotes(r);
                case "appointment-detail/answer-to-customer-notes": return answerNotes(r);
                case "appointment-detail/add-patient-details": return addPatientDetails(r);
                case "order/make-a-order": return makeOrder(r);
                case "product/product-details": return productDetails(r);
                case "order/add-orders": return addOrder(r);
                case "order/order-details": return ok(orderDetail(order(r.f("order_id"))));
                case "order/upload-customer-signature": return uploadSignature(r);
                case "order/upload-product-image": return uploadProductImage(r);
                case "payment/add-payment-detail": return addPayment(r);
                case "order/order-delivered-confirm": return deliveredConfirm(r);
                case "report/get-all-past-reports": return reports(r);
                default: return null;
            }
        } catch (Refusal e) {
            return new JSONObject().put("status", false).put("data", messages(e.getMessage()));
        }
    }

    // ---------------------------------------------------------------- account

    private JSONObject login(LocalApi.Req r) throws JSONException, Refusal {
        if (!s.user.email.equalsIgnoreCase(r.f("username").trim()) || !s.user.password.equals(r.f("password"))) {
            throw new Refusal("Invalid username or password.");
        }
        if (!r.f("account_type").equals("specialist")) {
            throw new Refusal("This account can not sign in here.");
        }
        s.user.lat = r.f("user_lat");
        s.user.lng = r.f("user_lng");
        return ok(new JSONArray().put(userJson(newToken())));
    }

    /** Issues a new access token for the staff user. */
    String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        s.tokens.add(token.toString());
        return token.toString();
    }

    private JSONObject userJson(String token) throws JSONException {
        return new JSONObject().put("id", s.user.id).put("access_token", token).put("email", s.user.email)
                .put("fullname", s.user.fullname).put("phone", s.user.phone).put("country_code", s.user.countryCode)
                .put("corporate_number", s.user.corporateNumber).put("sos_user_id", s.user.sosUserId)
                .put("Instamojo_method", s.user.instamojoMethod).put("base_url", base + "gateway/")
                .put("client_id", s.user.clientId).put("client_secret", s.user.clientSecret)
                .put("token_url", base + "gateway/oauth2/token/");
    }

    private JSONObject forgotPassword(LocalApi.Req r) throws JSONException, Refusal {
        if (!s.user.email.equalsIgnoreCase(r.f("username").trim())) {
            throw new Refusal("No account found for this username.");
        }
        s.resetRequests.add(s.user.email);
        return ok(messages("A link to reset the password has been sent to " + s.user.email + "."));
    }

    private JSONObject register(LocalApi.Req r) throws JSONException, Refusal {
        String email = required(r, "email", "Please enter Email.").trim();
        required(r, "fullname", "Please enter Name.");
        required(r, "phone", "Please enter Phone Number.");
        if (!email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
            throw new Refusal("Please enter a valid Email.");
        }
        if (r.f("password").length() < 6) {
            throw new Refusal("Password must have at least 6 characters.");
        }
        if (!r.f("pincode").matches("[0-9]{6}")) {
            throw new Refusal("Please enter a valid Pincode.");
        }
        required(r, "city", "Please enter City.");
        required(r, "state", "Please enter State.");
        required(r, "country", "Please enter Country.");
        if (!r.f("sex").equals("male") && !r.f("sex").equals("female")) {
            throw new Refusal("Please select Gender.");
        }
        if (!r.f("birthdate").isEmpty()) {
            date(r.f("birthdate"), "Please enter a valid Birth Date.");
        }
        for (State.Customer c : s.customers.values()) {
            if (c.email.equalsIgnoreCase(email)) {
                throw new Refusal("This Email is already registered.");
            }
        }
        State.Customer c = new State.Customer();
        c.id = s.nextId();
        c.email = email;
        c.name = r.f("fullname");
        c.phone = r.f("phone");
        c.address = r.f("address_line_1");
        c.area = r.f("area");
        c.city = r.f("city");
        c.state = r.f("state");
        c.country = r.f("country");
        c.pincode = r.f("pincode");
        c.sex = r.f("sex");
        c.birthdate = r.f("birthdate");
        c.medicalCondition = r.f("medical_condition");
        c.note = r.f("patient_note");
        c.password = r.f("password");
        s.customers.put(c.id, c);
        return ok(new JSONObject().put("id", c.id).put("fullname", c.name).put("email", c.email).put("phone", c.phone));
    }

    private JSONObject cityFromPincode(LocalApi.Req r) throws JSONException, Refusal {
        String[] place = s.pincodes.get(r.f("pincode").trim());
        if (place == null) {
            throw new Refusal("No city found for this pincode.");
        }
        return ok(new JSONObject().put("city", place[0]).put("state", place[1]).put("country", place[2]));
    }

    private JSONObject changePassword(LocalApi.Req r) throws JSONException, Refusal {
        if (!s.user.password.equals(r.f("current_password"))) {
            throw new Refusal("Current password is wrong.");
        }
        if (r.f("new_password").length() < 6) {
            throw new Refusal("New password must have at least 6 characters.");
        }
        s.user.password = r.f("new_password");
        return ok(messages("Password has been changed."));
    }

    private JSONObject leaveRequest(LocalApi.Req r) throws JSONException, Refusal {
        required(r, "reason", "Please enter the reason.");
        String[] from = r.f("from_date").split(",", -1);
        String[] to = r.f("to_date").split(",", -1);
        if (from.length != 2 || to.length != 2) {
            throw new Refusal("Please select the dates.");
        }
        State.Leave l = new State.Leave();
        l.from = date(from[0], "Please select a valid Start Date.");
        l.to = date(to[0], "Please select a valid End Date.");
        l.fromTime = time(from[1]);
        l.toTime = time(to[1]);
        l.reason = r.f("reason");
        if (l.from.isBefore(s.loaded.toLocalDate())) {
            throw new Refusal("Leave can not start in the past.");
        }
        if (r.f("type").equals("FULL")) {
            l.type = "Full";
            if (l.to.isBefore(l.from)) {
                throw new Refusal("End Date should be greater than the Start Date.");
            }
        } else if (r.f("type").equals("HALF")) {
            l.type = "Half";
            if (!l.to.equals(l.from) || l.toTime.compareTo(l.fromTime) <= 0) {
                throw new Refusal("A half-day leave ends after it starts on the same day.");
            }
        } else {
            throw new Refusal("Please select the leave type.");
        }
        for (State.Leave o : s.leaves) {
            boolean daysMeet = !o.from.isAfter(l.to) && !l.from.isAfter(o.to);
            boolean hoursMeet = !o.type.equals("Half") || !l.type.equals("Half")
                    || (o.fromTime.compareTo(l.toTime) < 0 && l.fromTime.compareTo(o.toTime) < 0);
            if (!o.status.equals("Rejected") && daysMeet && hoursMeet) {
                throw new Refusal("You already have a leave request for this time.");
            }
        }
        l.status = "Pending";
        l.rejectReason = "";
        s.leaves.add(l);
        return ok(messages("Leave request submitted successfully."));
    }

    private JSONObject leaves() throws JSONException {
        if (s.leaves.isEmpty()) {
            return ok(messages("No leave requests found."));
        }
        JSONArray out = new JSONArray();
        for (State.Leave l : s.leaves) {
            out.put(new JSONObject().put("type", l.type).put("reason", l.reason).put("status", l.status)
                    .put("from_date", DATE.format(l.from)).put("to_date", DATE.format(l.to))
                    .put("from_time", l.fromTime).put("to_time", l.toTime).put("reject_reason", l.rejectReason));
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- duties and trips

    private JSONObject firstRecords(LocalApi.Req r) throws JSONException {
        int max = 2;
        try {
            max = Integer.parseInt(r.f("max_records"));
        } catch (NumberFormatException ignored) {
            // the default of two stands
        }
        List<State.Duty> open = new ArrayList<>();
        for (State.Duty d : s.duties.values()) {
            boolean running = ongoingTrip(d) != null || d.state.equals("STARTED");
            boolean coming = d.state.equals("PENDING") && !d.accepted.equals("no")
                    && !d.at.toLocalDate().isBefore(s.loaded.toLocalDate());
            if (running || coming) {
                open.add(d);
            }
        }
        open.sort((a, b) -> {
            int running = Boolean.compare(!listStatus(a).equals("STARTED"), !listStatus(b).equals("STARTED"));
            return running != 0 ? running : a.at.compareTo(b.at);
        });
        JSONArray appointments = new JSONArray();
        JSONArray shops = new JSONArray();
        JSONArray deliveries = new JSONArray();
        Set<String> stores = new LinkedHashSet<>();
        int field = 0, store = 0;
        for (State.Duty d : open) {
            if (d.kind.equals("delivery")) {
                if (deliveries.length() < max) {
                    deliveries.put(dutyRow(d));
                }
            } else if (d.dutyType.equals("STORE") ? store++ < max : field++ < max) {
                appointments.put(dutyRow(d));
                if (d.dutyType.equals("STORE") && stores.add(d.storeId)) {
                    shops.put(new JSONObject().put("store_id", d.storeId).put("store_name", s.stores.get(d.storeId)));
                }
            }
        }
        JSONArray trips = new JSONArray();
        for (State.Trip t : s.trips.values()) {
            if (t.end == null) {
                State.Duty d = s.duties.get(t.dutyId);
                trips.put(new JSONObject().put("trip_id", t.id)
                        .put("transportation_name", s.transports.get(t.transportId).name)
                        .put("appointment_id", t.dutyId)
                        .put("trip_for", d.kind.equals("delivery") ? "ORDER_DELIVERY" : "APPOINTMENT")
                        .put("travelled_km", t.km.toPlainString()));
            }
        }
        return ok(new JSONObject().put("appointment", appointments).put("shop", shops).put("deliveries", deliveries)
                .put("trip_details", trips));
    }

    private JSONObject dutyRows(String kind) throws JSONException {
        List<State.Duty> list = new ArrayList<>();
        for (State.Duty d : s.duties.values()) {
            if (d.kind.equals(kind)) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparing((State.Duty d) -> d.at));
        JSONArray out = new JSONArray();
        for (State.Duty d : list) {
            out.put(dutyRow(d));
        }
        return ok(out);
    }

    /** A duty as the lists read it. Deliveries add product_name and outstanding_amount. */
    private JSONObject dutyRow(State.Duty d) throws JSONException {
        State.Trip t = lastTrip(d);
        State.Order o = s.orders.get(d.orderId);
        JSONObject row = new JSONObject().put("id", d.id);
        if (d.kind.equals("delivery")) {
            row.put("product_name", o == null ? "" : s.products.get(o.productId).name);
        }
        customerFields(row, d);
        row.put("is_allowend_trip", allowEnd(d) ? "true" : "false")
                .put("is_order_complete", d.state.equals("COMPLETED") ? "yes" : "no")
                .put("kilometer", t == null ? "0.00" : t.km.toPlainString())
                .put("transportation", t == null ? "" : s.transports.get(t.transportId).name)
                .put("duty_type", d.dutyType)
                .put("store_id", d.storeId)
                .put("store_name", d.storeId.isEmpty() ? "" : s.stores.get(d.storeId))
                .put("status", listStatus(d))
                .put("conveyance_amount", t == null ? "0.00" : conveyance(t).toPlainString())
                .put("is_cancel_duty", d.state.equals("CANCELLED") ? "yes" : "no");
        if (d.kind.equals("delivery")) {
            row.put("outstanding_amount", o == null ? "0.00" : pending(o).toPlainString());
        }
        return row.put("accepted", d.accepted);
    }

    private void customerFields(JSONObject o, State.Duty d) throws JSONException {
        State.Customer c = s.customers.get(d.customerId);
        o.put("customer_id", c.id).put("customer_name", c.name).put("customer_email", c.email)
                .put("customer_phone", c.phone).put("address", c.address).put("area", c.area).put("city", c.city)
                .put("state", c.state).put("country", c.country).put("pincode", c.pincode)
                .put("latitude", c.lat).put("longitude", c.lng)
                .put("appointment_time", TIME.format(d.at)).put("appointment_date", DATE.format(d.at))
                .put("ticket", d.ticket);
    }

    /** The duty's trip state, its own state and the block the trip screen routes on. */
    JSONObject dutyDetail(State.Duty d) throws JSONException {
        State.Trip t = lastTrip(d);
        State.Order o = s.orders.get(d.orderId);
        boolean store = d.dutyType.equals("STORE");
        JSONObject info = new JSONObject()
                .put("trip_id", t == null ? "" : t.id)
                .put("kilometer", t == null ? "0.00" : t.km.toPlainString())
                .put("transportation_id", store ? "0" : t == null ? "" : t.transportId)
                .put("transportation", store ? "STORE" : t == null ? "" : s.transports.get(t.transportId).name)
                .put("patient_detail_id", d.patientDetailId)
                .put("is_allowend_trip", allowEnd(d) ? "true" : "false")
                .put("delivery_product_image", o == null || !d.kind.equals("delivery") ? "" : o.productImageFile)
                .put("payment_status", o == null ? "" : paymentStatus(o))
                .put("order_id", d.orderId)
                .put("process_order", d.processOrder)
                .put("duty_type", d.dutyType);
        customerFields(info, d);
        return new JSONObject().put("id", d.id).put("type", d.kind).put("trip_status", tripStatus(d))
                .put("duty_status", d.state).put("accepted", d.accepted).put("patient_information", info);
    }

    private JSONObject acceptDuty(LocalApi.Req r) throws JSONException, Refusal {
        State.Duty d = duty(r.f("duty_id"), null);
        if (!d.accepted.isEmpty()) {
            throw new Refusal(d.accepted.equals("yes") ? "Duty is already accepted." : "Duty is already rejected.");
        }
        if (r.f("accept").equals("yes")) {
            d.accepted = "yes";
            return ok(messages("Duty accepted."));
        } else if (r.f("accept").equals("no")) {
            d.rejectReason = required(r, "reason", "Please enter the reason.");
            d.accepted = "no";
            return ok(messages("Duty rejected.", "Reason: " + d.rejectReason));
        }
        throw new Refusal("Please accept or reject the duty.");
    }

    private JSONObject transports() throws JSONException {
        JSONArray out = new JSONArray();
        for (State.Transport t : s.transports.values()) {
            out.put(new JSONObject().put("transportion_id", t.id).put("transportion_name", t.name)
                    .put("per_km_amount", t.perKm.toPlainString()));
        }
        return ok(out);
    }

    private JSONObject startTrip(LocalApi.Req r) throws JSONException, Refusal {
        State.Duty d = duty(r.f("schedule_duty_detail_id"), null);
        State.Transport transport = s.transports.get(r.f("transportation_id"));
        if (transport == null) {
            throw new Refusal("Please select a transportation mode.");
        }
        if (!r.f("trip_for").equals(d.kind.equals("delivery") ? "order_delivery" : "appointment")) {
            throw new Refusal("This trip is not for this duty.");
        }
        if (d.dutyType.equals("STORE")) {
            throw new Refusal("A clinic duty needs no trip.");
        }
        if (!d.accepted.equals("yes")) {
            throw new Refusal("Please accept the duty first.");
        }
        if (!d.state.equals("PENDING") && !d.state.equals("STARTED") || lastTrip(d) != null) {
            throw new Refusal("A trip for this duty has already been made.");
        }
        if (ongoingTrip() != null) {
            throw new Refusal("You already started one trip, please complete old trip then start new trip.");
        }
        State.Trip t = new State.Trip();
        t.id = s.nextId();
        t.dutyId = d.id;
        t.transportId = transport.id;
        t.start = LocalDateTime.now();
        s.trips.put(t.id, t);
        return ok(new JSONObject().put("id", t.id).put("transportation_id", transport.id)
                .put("transportation_name", transport.name).put("schedule_duty_detail_id", d.id));
    }

    private JSONObject updateTrip(LocalApi.Req r) throws JSONException, Refusal {
        State.Trip t = s.trips.get(r.f("trip_id"));
        if (t == null) {
            throw new Refusal("Trip not found.");
        }
        if (t.end != null) {
            throw new Refusal("This trip has ended.");
        }
        double lat, lng;
        try {
            lat = Double.parseDouble(r.f("lat"));
            lng = Double.parseDouble(r.f("lng"));
        } catch (NumberFormatException e) {
            throw new Refusal("Invalid location.");
        }
        t.points.add(new double[]{lat, lng});
        try {
            t.km = State.money(r.f("kilometer"));
        } catch (NumberFormatException e) {
            t.km = pathKm(t);
        }
        return ok(new JSONObject().put("trip_id", t.id).put("points", t.points.size())
                .put("kilometer", t.km.toPlainString()));
    }

    private JSONObject startDuty(LocalApi.Req r) throws JSONException, Refusal {
        State.Duty d = duty(r.f("schedule_duty_detail_id"), null);
        if (d.state.equals("COMPLETED") || d.state.equals("CANCELLED")) {
            throw new Refusal("This duty is closed.");
        }
        if (r.f("cancel_type").equals("yes")) {
            d.cancelReason = required(r, "reason", "Please enter the reason.");
            d.state = "CANCELLED";
            return ok(messages("Duty cancelled.", "Reason: " + d.cancelReason));
        } else if (!r.f("cancel_type").equals("no")) {
            throw new Refusal("Please start or cancel the duty.");
        }
        if (d.dutyType.equals("STORE")) {
            if (!d.accepted.equals("yes")) {
                throw new Refusal("Please accept the duty first.");
            }
            if (ongoingTrip() != null) {
                throw new Refusal("You already started one trip, please complete old trip.");
            }
        } else if (ongoingTrip(d) == null) {
            throw new Refusal("Please start your trip first.");
        }
        d.state = "STARTED";
        return ok(messages("Duty started."));
    }

    private JSONObject endDuty(LocalApi.Req r) throws JSONException, Refusal {
        State.Duty d = duty(r.f("schedule_duty_detail_id"), null);
        if (d.state.equals("COMPLETED") || d.state.equals("CANCELLED")) {
            throw new Refusal("This duty is closed.");
        }
        if (d.dutyType.equals("STORE") ? !d.state.equals("STARTED") : lastTrip(d) == null) {
            throw new Refusal("This duty has not started.");
        }
        d.state = "COMPLETED";
        return ok(messages("Duty ended."));
    }

    private JSONObject endTrip(LocalApi.Req r) throws JSONException, Refusal {
        State.Trip t = s.trips.get(r.f("trip_id"));
        if (t == null) {
            throw new Refusal("Trip not found.");
        }
        if (t.end != null) {
            throw new Refusal("This trip has already ended.");
        }
        if (!r.f("appointment_id").isEmpty() && !r.f("appointment_id").equals(t.dutyId)) {
            throw new Refusal("This trip is not for this duty.");
        }
        try {
            t.km = State.money(r.f("travelled_km"));
        } catch (NumberFormatException e) {
            throw new Refusal("Invalid distance.");
        }
        if (t.km.signum() < 0) {
            throw new Refusal("Invalid distance.");
        }
        t.end = LocalDateTime.now();
        return ok(new JSONObject().put("trip_id", t.id).put("travelled_km", t.km.toPlainString())
                .put("per_km_amount", s.transports.get(t.transportId).perKm.toPlainString())
                .put("conveyance_amount", conveyance(t).toPlainString()));
    }

    // ---------------------------------------------------------------- patient details

    private JSONObject patientHelper(LocalApi.Req r) throws JSONException, Refusal {
        State.Duty d = duty(r.f("appointment_id"), "appointment");
        JSONArray lifestyles = new JSONArray();
        for (Map.Entry<String, String[]> e : s.lifestyles.entrySet()) {
            lifestyles.put(new JSONObject().put("id", e.getKey()).put("lifestyle_type", e.getValue()[0])
                    .put("price", e.getValue()[1]));
        }
        JSONArray tools = new JSONArray();
        for (State.Product p : s.products.values()) {
            tools.put(new JSONObject().put("id", p.id).put("product_name", p.name)
                    .put("product_price", p.price.toPlainString()));
        }
        return ok(new JSONObject().put("lifestyle_option", lifestyles).put("tool_option", tools)
                .put("assigned_ticket", new JSONObject().put("ticket", d.ticket)));
    }

    private JSONObject lifestyleProducts(LocalApi.Req r) throws JSONException, Refusal {
        duty(r.f("appointment_id"), "appointment");
        List<String> chosen = lifestyleIds(r.f("lifestyles"));
        JSONArray tools = new JSONArray();
        for (State.Product p : s.products.values()) {
            if (!Collections.disjoint(p.lifestyles, chosen)) {
                tools.put(new JSONObject().put("id", p.id).put("product_name", p.name)
                        .put("product_price", p.price.toPlainString()).put("product_image", image(p)));
            }
        }
        return ok(new JSONObject().put("tool_option", tools));
    }

    private JSONObject customerNotes(LocalApi.Req r) throws JSONException, Refusal {
        ticket(r.f("ticket_no"));
        if (s.questions.isEmpty()) {
            return ok(messages("No notes for this ticket."));
        }
        Map<String, String[]> given = s.answers.get(r.f("ticket_no"));
        JSONArray out = new JSONArray();
        for (State.Question q : s.questions.values()) {
            String[] a = given == null || !given.containsKey(q.id) ? new String[]{"", ""} : given.get(q.id);
            out.put(new JSONObject().put("question_id", q.id).put("question", q.question).put("question_type", q.type)
                    .put("question_option", q.options).put("question_answer", a[0]).put("question_sub", q.sub)
                    .put("question_sub_type", q.subType).put("question_sub_answer", a[1]));
        }
        return ok(out);
    }

    private JSONObject answerNotes(LocalApi.Req r) throws JSONException, Refusal {
        JSONArray given;
        try {
            given = new JSONArray(r.f("note_answer"));
        } catch (JSONException e) {
            throw new Refusal("The answers could not be read.");
        }
        if (given.length() == 0) {
            throw new Refusal("Please fill all points.");
        }
        for (int i = 0; i < given.length(); i++) {
            JSONObject a = given.getJSONObject(i);
            ticket(a.optString("ticket_no"));
            if (!s.questions.containsKey(a.optString("question_id"))) {
                throw new Refusal("Unknown question " + a.optString("question_id") + ".");
            }
        }
        for (int i = 0; i < given.length(); i++) {
            JSONObject a = given.getJSONObject(i);
            s.answer(a.getString("ticket_no"), a.getString("question_id"), a.optString("question_ans"),
                    a.optString("question_sub_ans"));
        }
        return ok(messages("Notes saved successfully."));
    }

    private JSONObject addPatientDetails(LocalApi.Req r) throws JSONException, Refusal {
        State.Duty d = duty(r.f("appointment_id"), "appointment");
        if (!d.ticket.equals(r.f("assigned_ticket"))) {
            throw new Refusal("This ticket is not for this appointment.");
        }
        if (!s.products.containsKey(r.f("item_detail"))) {
            throw new Refusal("Please select model from the list.");
        }
        if (!r.f("left_ear").equals("yes") && !r.f("right_ear").equals("yes")) {
            throw new Refusal("Please select Side.");
        }
        String lifestyles = String.join(",", lifestyleIds(r.f("lifestyle_option")));
        LocalApi.Upload test = r.files.get("image_hearing_test");
        LocalApi.Upload aid = r.files.get("image_with_hearing_aid_tool");
        if (test == null || test.size == 0) {
            throw new Refusal("Please upload Hearing Test Result image.");
        }
        if (aid == null || aid.size == 0) {
            throw new Refusal("Please upload Hearing Aid image.");
        }
        if (!r.f("customer_id").isEmpty()) {
            if (!s.customers.containsKey(r.f("customer_id"))) {
                throw new Refusal("Customer not found.");
            }
            d.customerId = r.f("customer_id");
        }
        State.PatientDetail p = new State.PatientDetail();
        p.id = s.nextId();
        p.dutyId = d.id;
        p.customerId = d.customerId;
        p.ticket = d.ticket;
        p.item = r.f("item_detail");
        p.leftEar = r.f("left_ear");
        p.rightEar = r.f("right_ear");
        p.lifestyles = lifestyles;
        p.hearingTestFile = test.name;
        p.hearingAidFile = aid.name;
        s.patientDetails.put(p.id, p);
        d.patientDetailId = p.id;
        return ok(new JSONObject().put("id", p.id));
    }

    // ---------------------------------------------------------------- orders and payments

    private JSONObject makeOrder(LocalApi.Req r) throws JSONException, Refusal {
        State.PatientDetail p = patientDetail(r.f("patient_detail_id"));
        State.Duty d = s.duties.get(p.dutyId);
        String type = r.f("type"), sub = r.f("sub_type");
        if (!d.orderId.isEmpty()) {
            throw new Refusal("An order is already placed for this appointment.");
        }
        String message;
        if (type.equals("proceed_order") && sub.equals("purchased")) {
            message = "Purchase successful. Please place the order.";
        } else if (type.equals("proceed_order") && sub.equals("trial")) {
            message = "Trial chosen. Please place the trial order.";
        } else if (type.equals("cnp") && (sub.equals("yes") || sub.equals("no"))) {
            message = "Could not purchase (" + sub + ") recorded.";
        } else {
            throw new Refusal("Please select an option.");
        }
        d.processOrder = type;
        d.subType = sub;
        return ok(messages(message));
    }

    private JSONObject productDetails(LocalApi.Req r) throws JSONException, Refusal {
        State.Duty d = duty(r.f("schedule_duty_detail_id"), "appointment");
        State.PatientDetail p = s.patientDetails.get(d.patientDetailId);
        JSONArray out = new JSONArray();
        for (State.Product product : s.products.values()) {
            if (p == null || p.item.equals(product.id)) {
                JSONArray models = new JSONArray();
                for (Map.Entry<String, String> m : product.models.entrySet()) {
                    models.put(new JSONObject().put("id", m.getKey()).put("name", m.getValue()));
                }
                JSONArray colours = new JSONArray();
                for (Map.Entry<String, String[]> c : product.colours.entrySet()) {
                    colours.put(new JSONObject().put("color_id", c.getKey()).put("color name", c.getValue()[0]));
                }
                out.put(new JSONObject().put("product_id", product.id).put("product_name", product.name)
                        .put("product_description", product.description).put("product_price", product.price.toPlainString())
                        .put("product_model", models).put("product_color", colours));
            }
        }
        return ok(out);
    }

    private JSONObject addOrder(LocalApi.Req r) throws JSONException, Refusal {
        State.PatientDetail p = patientDetail(r.f("pa_id"));
        State.Duty d = s.duties.get(p.dutyId);
        if (!d.id.equals(r.f("appoiment_id"))) {
            throw new Refusal("These patient details are not for this appointment.");
        }
        if (!r.f("customer_id").isEmpty() && !r.f("customer_id").equals(d.customerId)) {
            throw new Refusal("This customer is not on this appointment.");
        }
        if (!d.processOrder.equals("proceed_order")) {
            throw new Refusal("Please choose to order or to take a trial first.");
        }
        if (!d.orderId.isEmpty()) {
            throw new Refusal("An order is already placed for this appointment.");
        }
        State.Product product = s.products.get(r.f("product_id"));
        if (product == null) {
            throw new Refusal("Please select Product.");
        }
        if (!product.models.containsKey(r.f("product_model_id"))) {
            throw new Refusal("Select Product Model");
        }
        if (!product.colours.containsKey(r.f("product_color_id"))) {
            throw new Refusal("Select Product Color");
        }
        State.Order o = new State.Order();
        o.id = s.nextId();
        o.dutyId = d.id;
        o.patientDetailId = p.id;
        o.customerId = d.customerId;
        o.ticket = d.ticket;
        o.productId = product.id;
        o.modelId = r.f("product_model_id");
        o.colourId = r.f("product_color_id");
        o.type = d.subType.equals("trial") ? "TRIAL" : "PURCHASED";
        o.total = o.type.equals("TRIAL") ? BigDecimal.ZERO.setScale(2) : product.price;
        o.at = LocalDateTime.now();
        s.orders.put(o.id, o);
        d.orderId = o.id;
        return ok(new JSONObject().put("order_detail", new JSONObject().put("id", o.id).put("type", o.type)
                .put("total_price", o.total.toPlainString())));
    }

    JSONObject orderDetail(State.Order o) throws JSONException {
        State.Product p = s.products.get(o.productId);
        String[] colour = p.colours.get(o.colourId);
        return new JSONObject().put("order_id", o.id).put("type", o.type).put("product_name", p.name)
                .put("product_color", colour[0]).put("product_model", p.models.get(o.modelId))
                .put("product_description", p.description).put("product_color_code", colour[1])
                .put("product_image", image(p)).put("total_price", o.total.toPlainString())
                .put("paid_price", paid(o).toPlainString()).put("pending_price", pending(o).toPlainString())
                .put("payment_status", paymentStatus(o)).put("customer_signature", o.signatureFile)
                .put("delivery_product_image", o.productImageFile).put("delivered", o.delivered ? "yes" : "no");
    }

    private JSONObject uploadSignature(LocalApi.Req r) throws JSONException, Refusal {
        State.Order o = order(r.f("order_id"));
        LocalApi.Upload file = r.files.get("customer_signature");
        if (file == null || file.size == 0) {
            throw new Refusal("Please draw Signature.");
        }
        if (r.f("type").equals("order_delivery")) {
            delivery(o);
        } else if (!r.f("type").equals("appointment") || !r.f("patient_detail_id").equals(o.patientDetailId)) {
            throw new Refusal("This signature is not for this order.");
        }
        o.signatureFile = file.name;
        return ok(messages("Signature uploaded."));
    }

    private JSONObject uploadProductImage(LocalApi.Req r) throws JSONException, Refusal {
        State.Order o = order(r.f("order_id"));
        delivery(o);
        LocalApi.Upload file = r.files.get("delivery_product_image");
        if (file == null || file.size == 0) {
            throw new Refusal("Select image");
        }
        o.productImageFile = file.name;
        return ok(messages("Image uploaded."));
    }

    private JSONObject addPayment(LocalApi.Req r) throws JSONException, Refusal {
        State.Order o = order(r.f("order_id"));
        String type = r.f("payment_type");
        if (!type.equals("CASH") && !type.equals("COMPLETED") && !type.equals("PARTIAL")) {
            throw new Refusal("Unknown payment type.");
        }
        BigDecimal amount;
        try {
            amount = State.money(r.f("paid_amount"));
        } catch (NumberFormatException e) {
            throw new Refusal("Please enter valid Amount.");
        }
        if (amount.signum() <= 0 || amount.compareTo(pending(o)) > 0) {
            throw new Refusal("Please enter valid Amount. Pending amount is " + pending(o).toPlainString() + ".");
        }
        String tid = r.f("transaction_id");
        boolean online = !tid.equals("0");
        if (online) {
            State.GatewayOrder g = s.gatewayOrders.get(tid);
            if (g == null || !g.paid) {
                throw new Refusal("The online payment has not been received.");
            }
            if (g.amount.compareTo(amount) != 0) {
                throw new Refusal("The paid amount does not match the online payment.");
            }
            for (State.Payment p : s.payments) {
                if (tid.equals(p.transactionId)) {
                    throw new Refusal("This payment is already recorded.");
                }
            }
        }
        State.Payment p = new State.Payment();
        p.id = s.nextId();
        p.orderId = o.id;
        p.type = type;
        p.method = online ? "Online" : "Cash";
        p.transactionId = online ? tid : "0";
        p.paymentId = online ? r.f("payment_id") : "0";
        p.amount = amount;
        p.at = LocalDateTime.now();
        s.payments.add(p);
        return ok(new JSONObject().put("payment_id", p.id).put("paid_amount", amount.toPlainString())
                .put("pending_price", pending(o).toPlainString()).put("payment_status", paymentStatus(o)));
    }

    private JSONObject deliveredConfirm(LocalApi.Req r) throws JSONException, Refusal {
        State.Order o = order(r.f("order_id"));
        delivery(o);
        if (o.productImageFile.isEmpty()) {
            throw new Refusal("Please upload the product image first.");
        }
        if (pending(o).signum() > 0) {
            throw new Refusal("Amount of " + pending(o).toPlainString() + " is pending on this order.");
        }
        o.delivered = true;
        return ok(messages("Order delivered."));
    }

    // ---------------------------------------------------------------- reports

    private JSONObject reports(LocalApi.Req r) throws JSONException, Refusal {
        // Report dates come as yyyy-MM-dd, the order the app puts picked dates in.
        if (!(r.f("from_date") + r.f("to_date")).matches("\\d{4}-\\d\\d-\\d\\d\\d{4}-\\d\\d-\\d\\d")) {
            throw new Refusal("Invalid date format.");
        }
        LocalDate from = date(r.f("from_date"), "Please select the Start Date.");
        LocalDate to = date(r.f("to_date"), "Please select the End Date.");
        if (to.isBefore(from)) {
            throw new Refusal("End Date should be greater than the Start Date.");
        }
        JSONArray rows = new JSONArray();
        switch (r.f("report_type")) {
            case "appointment_reports":
                for (State.Duty d : s.duties.values()) {
                    if (d.kind.equals("appointment") && d.dutyType.equals("FIELD") && d.state.equals("COMPLETED")
                            && within(d.at, from, to)) {
                        JSONObject row = new JSONObject().put("id", d.id);
                        customerFields(row, d);
                        rows.put(row.put("ticket_no", d.ticket));
                    }
                }
                break;
            case "sales_reports":
            case "outstanding_reports":
                boolean sales = r.f("report_type").equals("sales_reports");
                for (State.Order o : s.orders.values()) {
                    if (!o.type.equals("PURCHASED") || !within(o.at, from, to) || !sales && pending(o).signum() == 0) {
                        continue;
                    }
                    State.Customer c = s.customers.get(o.customerId);
                    if (sales) {
                        State.Product p = s.products.get(o.productId);
                        rows.put(new JSONObject().put("ticket_no", o.ticket).put("customer_name", c.name)
                                .put("product_model", p.name + " " + p.models.get(o.modelId))
                                .put("sales_date", DATE.format(o.at)).put("sales_time", TIME.format(o.at))
                                .put("paid_amount", paid(o).toPlainString()).put("pending_amount", pending(o).toPlainString())
                                .put("total_amount", o.total.toPlainString()));
                    } else {
                        rows.put(new JSONObject().put("id", o.id).put("customer_id", c.id).put("customer_name", c.name)
                                .put("address", c.address).put("area", c.area).put("city", c.city).put("state", c.state)
                                .put("country", c.country).put("pincode", c.pincode).put("order_time", TIME.format(o.at))
                                .put("order_date", DATE.format(o.at)).put("ticket_no", o.ticket)
                                .put("outstanding_amount", pending(o).toPlainString()));
                    }
                }
                break;
            case "conveyance_reports":
                for (State.Trip t : s.trips.values()) {
                    if (t.end != null && within(t.start, from, to)) {
                        State.Transport m = s.transports.get(t.transportId);
                        rows.put(new JSONObject().put("ticket_no", s.duties.get(t.dutyId).ticket)
                                .put("travelled_km", t.km.toPlainString()).put("charge", conveyance(t).toPlainString())
                                .put("per_km_amount", m.perKm.toPlainString()).put("date", DATE.format(t.start))
                                .put("time", TIME.format(t.start)).put("transportation", m.name));
                    }
                }
                break;
            default:
                throw new Refusal("Please select the report type.");
        }
        return ok(new JSONObject().put("report_type", r.f("report_type")).put("reports", rows));
    }

    // ---------------------------------------------------------------- rules and look-ups

    private State.Duty duty(String id, String kind) throws Refusal {
        State.Duty d = s.duties.get(id);
        if (d == null || kind != null && !d.kind.equals(kind)) {
            throw new Refusal("Duty not found.");
        }
        return d;
    }

    private State.Order order(String id) throws Refusal {
        State.Order o = s.orders.get(id);
        if (o == null) {
            throw new Refusal("Order not found.");
        }
        return o;
    }

    private State.PatientDetail patientDetail(String id) throws Refusal {
        State.PatientDetail p = s.patientDetails.get(id);
        if (p == null) {
            throw new Refusal("Patient details not found.");
        }
        return p;
    }

    /** The delivery duty that brings this order. */
    private State.Duty delivery(State.Order o) throws Refusal {
        for (State.Duty d : s.duties.values()) {
            if (d.kind.equals("delivery") && d.orderId.equals(o.id)) {
                return d;
            }
        }
        throw new Refusal("This order has no delivery.");
    }

    private void ticket(String ticket) throws Refusal {
        for (State.Duty d : s.duties.values()) {
            if (d.kind.equals("appointment") && d.ticket.equals(ticket)) {
                return;
            }
        }
        throw new Refusal("Ticket not found.");
    }

    private List<String> lifestyleIds(String csv) throws Refusal {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                if (!s.lifestyles.containsKey(id.trim())) {
                    throw new Refusal("Unknown Life Style " + id.trim() + ".");
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new Refusal("Please select Life Style.");
        }
        return ids;
    }

    State.Trip lastTrip(State.Duty d) {
        State.Trip last = null;
        for (State.Trip t : s.trips.values()) {
            if (t.dutyId.equals(d.id)) {
                last = t;
            }
        }
        return last;
    }

    private State.Trip ongoingTrip(State.Duty d) {
        State.Trip t = lastTrip(d);
        return t != null && t.end == null ? t : null;
    }

    private State.Trip ongoingTrip() {
        for (State.Trip t : s.trips.values()) {
            if (t.end == null) {
                return t;
            }
        }
        return null;
    }

    /** A trip may be ended from the lists once its duty is done or cancelled. */
    private boolean allowEnd(State.Duty d) {
        return ongoingTrip(d) != null && (d.state.equals("COMPLETED") || d.state.equals("CANCELLED"));
    }

    /** PENDING, ON_GOING or COMPLETED: a clinic duty runs while started, any other duty while its trip runs. */
    private String tripStatus(State.Duty d) {
        boolean closed = d.state.equals("COMPLETED") || d.state.equals("CANCELLED");
        if (d.dutyType.equals("STORE")) {
            return d.state.equals("STARTED") ? "ON_GOING" : closed ? "COMPLETED" : "PENDING";
        }
        State.Trip t = lastTrip(d);
        return t != null && t.end == null ? "ON_GOING" : t != null || closed ? "COMPLETED" : "PENDING";
    }

    private String listStatus(State.Duty d) {
        return ongoingTrip(d) != null && !d.state.equals("COMPLETED") && !d.state.equals("CANCELLED")
                ? "STARTED" : d.state;
    }

    BigDecimal paid(State.Order o) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (State.Payment p : s.payments) {
            if (p.orderId.equals(o.id)) {
                sum = sum.add(p.amount);
            }
        }
        return sum;
    }

    BigDecimal pending(State.Order o) {
        return o.total.subtract(paid(o)).max(BigDecimal.ZERO.setScale(2));
    }

    private String paymentStatus(State.Order o) {
        return pending(o).signum() == 0 ? "COMPLETED_PAYMENT" : paid(o).signum() > 0 ? "PARTIAL_PAYMENT" : "PENDING_PAYMENT";
    }

    private BigDecimal conveyance(State.Trip t) {
        return t.km.multiply(s.transports.get(t.transportId).perKm).setScale(2, RoundingMode.HALF_UP);
    }

    /** Length of the trip's recorded points, by great circle, in km. */
    private static BigDecimal pathKm(State.Trip t) {
        double km = 0;
        for (int i = 1; i < t.points.size(); i++) {
            km += LocalApi.distanceKm(t.points.get(i - 1), t.points.get(i));
        }
        return BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP);
    }

    private String image(State.Product p) {
        return base + "images/product-" + p.id + ".png";
    }

    private static boolean within(LocalDateTime at, LocalDate from, LocalDate to) {
        return !at.toLocalDate().isBefore(from) && !at.toLocalDate().isAfter(to);
    }

    /** A date as dd-MM-yyyy or yyyy-MM-dd. */
    private static LocalDate date(String text, String message) throws Refusal {
        try {
            return LocalDate.parse(text.trim(), text.trim().matches("\\d{4}-.*") ? ISO : DATE);
        } catch (DateTimeParseException e) {
            throw new Refusal(message);
        }
    }

    private static String time(String text) throws Refusal {
        try {
            return HM.format(LocalTime.parse(text.trim(), HM));
        } catch (DateTimeParseException e) {
            throw new Refusal("Please select a valid time.");
        }
    }

    private static String required(LocalApi.Req r, String field, String message) throws Refusal {
        if (r.f(field).trim().isEmpty()) {
            throw new Refusal(message);
        }
        return r.f(field);
    }

    private static JSONArray messages(String... texts) {
        JSONArray a = new JSONArray();
        for (String t : texts) {
            a.put(t);
        }
        return a;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", true).put("data", data);
    }
}
