/*
 * Part of the local replacement of the clinic's back end (a server the app reaches over the network and
 * that cannot be had here): the records the local API keeps for one run, loaded from seed.json beside
 * this file. Seed dates are offsets from the moment of loading ("days" from today, "minutes" from now).
 */
package localapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All records of one run. Callers hold the instance's lock while they read or change it.
 */
final class State {

    static final class User {
        String id, email, password, fullname, phone, countryCode, corporateNumber, sosUserId, instamojoMethod,
                clientId, clientSecret, lat = "", lng = "";
    }

    static final class Customer {
        String id, name, email, phone, address, area, city, state, country, pincode, lat = "", lng = "", sex = "",
                birthdate = "", medicalCondition = "", note = "", password = "";
    }

    static final class Transport {
        String id, name;
        BigDecimal perKm;
    }

    static final class Product {
        String id, name, description;
        BigDecimal price;
        final List<String> lifestyles = new ArrayList<>();
        final Map<String, String> models = new LinkedHashMap<>();
        /** Colour id to {name, code}. */
        final Map<String, String[]> colours = new LinkedHashMap<>();
    }

    static final class Question {
        String id, question, type, options, sub, subType;
    }

    /** An appointment (home or clinic consultation) or a delivery assigned to the staff user. */
    static final class Duty {
        String id, kind, dutyType, customerId, storeId, ticket, accepted, rejectReason = "", state, cancelReason = "",
                processOrder = "", subType = "", orderId = "", patientDetailId = "";
        LocalDateTime at;
    }

    static final class Trip {
        String id, dutyId, transportId;
        LocalDateTime start, end;
        BigDecimal km = BigDecimal.ZERO.setScale(2);
        final List<double[]> points = new ArrayList<>();
    }

    static final class PatientDetail {
        String id, dutyId, customerId, ticket, item, leftEar, rightEar, lifestyles, hearingTestFile, hearingAidFile;
    }

    static final class Order {
        String id, dutyId, patientDetailId, customerId, ticket, productId, modelId, colourId, type,
                signatureFile = "", productImageFile = "";
        BigDecimal total;
        LocalDateTime at;
        boolean delivered;
    }

    static final class Payment {
        String id, orderId, type, method, transactionId, paymentId;
        BigDecimal amount;
        LocalDateTime at;
    }

    static final class Leave {
        String type, reason, status, fromTime, toTime, rejectReason;
        LocalDate from, to;
    }

    static final class Sos {
        String id, userId, number, lat, lng, mode;
        LocalDateTime at;
    }

    static final class GatewayOrder {
        String id, transactionId, paymentId, name, email, phone, description;
        BigDecimal amount;
        boolean paid;
    }

    final LocalDateTime loaded = LocalDateTime.now().withSecond(0).withNano(0);
    final User user = new User();
    final Set<String> tokens = new HashSet<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, String> stores = new LinkedHashMap<>();
    final Map<String, Transport> transports = new LinkedHashMap<>();
    /** Pin code to {city, state, country}. */
    final Map<String, String[]> pincodes = new LinkedHashMap<>();
    /** Lifestyle id to {type, price}. */
    final Map<String, String[]> lifestyles = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Question> questions = new LinkedHashMap<>();
    /** Ticket to question id to {answer, sub-answer}. */
    final Map<String, Map<String, String[]>> answers = new LinkedHashMap<>();
    final Map<String, Duty> duties = new LinkedHashMap<>();
    final Map<String, Trip> trips = new LinkedHashMap<>();
    final Map<String, PatientDetail> patientDetails = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Payment> payments = new ArrayList<>();
    final List<Leave> leaves = new ArrayList<>();
    final List<Sos> sos = new ArrayList<>();
    final List<String> resetRequests = new ArrayList<>();
    final Set<String> gatewayTokens = new HashSet<>();
    final Map<String, GatewayOrder> gatewayOrders = new LinkedHashMap<>();
    private int lastId = 1000;

    String nextId() {
        return String.valueOf(++lastId);
    }

    /** Today plus days, at the clock time of now plus minutes kept within that day. */
    LocalDateTime at(JSONObject o) {
        int minutes = o.optInt("minutes");
        LocalDateTime t = loaded.plusMinutes(minutes);
        LocalTime time = t.toLocalDate().equals(loaded.toLocalDate()) ? t.toLocalTime()
                : minutes > 0 ? LocalTime.of(23, 59) : LocalTime.MIDNIGHT;
        return loaded.toLocalDate().plusDays(o.optInt("days")).atTime(time);
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    static State load(File seed) throws IOException, JSONException {
        JSONObject j = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        State s = new State();
        JSONObject u = j.getJSONObject("user");
        s.user.id = u.getString("id");
        s.user.email = u.getString("email");
        s.user.password = u.getString("password");
        s.user.fullname = u.getString("fullname");
        s.user.phone = u.getString("phone");
        s.user.countryCode = u.getString("country_code");
        s.user.corporateNumber = u.getString("corporate_number");
        s.user.sosUserId = u.getString("sos_user_id");
        s.user.instamojoMethod = u.getString("instamojo_method");
        s.user.clientId = u.getString("client_id");
        s.user.clientSecret = u.getString("client_secret");
        for (JSONObject o : list(j, "customers")) {
            Customer c = new Customer();
            c.id = o.getString("id");
            c.name = o.getString("name");
            c.email = o.getString("email");
            c.phone = o.getString("phone");
            c.address = o.getString("address");
            c.area = o.getString("area");
            c.city = o.getString("city");
            c.state = o.getString("state");
            c.country = o.getString("country");
            c.pincode = o.getString("pincode");
            c.lat = o.getString("lat");
            c.lng = o.getString("lng");
            s.customers.put(c.id, c);
        }
        for (JSONObject o : list(j, "stores")) {
            s.stores.put(o.getString("id"), o.getString("name"));
        }
        for (JSONObject o : list(j, "transports")) {
            Transport t = new Transport();
            t.id = o.getString("id");
            t.name = o.getString("name");
            t.perKm = money(o.getString("per_km"));
            s.transports.put(t.id, t);
        }
        for (JSONObject o : list(j, "pincodes")) {
            s.pincodes.put(o.getString("pincode"),
                    new String[]{o.getString("city"), o.getString("state"), o.getString("country")});
        }
        for (JSONObject o : list(j, "lifestyles")) {
            s.lifestyles.put(o.getString("id"), new String[]{o.getString("type"), o.getString("price")});
        }
        for (JSONObject o : list(j, "products")) {
            Product p = new Product();
            p.id = o.getString("id");
            p.name = o.getString("name");
            p.description = o.getString("description");
            p.price = money(o.getString("price"));
            JSONArray ls = o.getJSONArray("lifestyles");
            for (int i = 0; i < ls.length(); i++) {
                p.lifestyles.add(ls.getString(i));
            }
            for (JSONObject m : list(o, "models")) {
                p.models.put(m.getString("id"), m.getString("name"));
            }
            for (JSONObject c : list(o, "colours")) {
                p.colours.put(c.getString("id"), new String[]{c.getString("name"), c.getString("code")});
            }
            s.products.put(p.id, p);
        }
        for (JSONObject o : list(j, "questions")) {
            Question q = new Question();
            q.id = o.getString("id");
            q.question = o.getString("question");
            q.type = o.getString("type");
            q.options = o.getString("options");
            q.sub = o.getString("sub");
            q.subType = o.getString("sub_type");
            s.questions.put(q.id, q);
        }
        for (JSONObject o : list(j, "answers")) {
            s.answer(o.getString("ticket"), o.getString("question"), o.getString("answer"), o.getString("sub_answer"));
        }
        for (JSONObject o : list(j, "duties")) {
            Duty d = new Duty();
            d.id = o.getString("id");
            d.kind = o.getString("kind");
            d.dutyType = o.getString("duty_type");
            d.customerId = o.getString("customer");
            d.storeId = o.optString("store");
            d.ticket = o.getString("ticket");
            d.accepted = o.getString("accepted");
            d.rejectReason = o.optString("reject_reason");
            d.state = o.getString("state");
            d.cancelReason = o.optString("cancel_reason");
            d.processOrder = o.optString("process_order");
            d.subType = o.optString("sub_type");
            d.orderId = o.optString("order");
            d.at = s.at(o);
            s.duties.put(d.id, d);
        }
        for (JSONObject o : list(j, "trips")) {
            Trip t = new Trip();
            t.id = o.getString("id");
            t.dutyId = o.getString("duty");
            t.transportId = o.getString("transport");
            t.start = s.at(o);
            t.end = o.has("end_after") ? t.start.plusMinutes(o.getInt("end_after")) : null;
            t.km = money(o.getString("km"));
            JSONArray ps = o.getJSONArray("points");
            for (int i = 0; i < ps.length(); i++) {
                t.points.add(new double[]{ps.getJSONArray(i).getDouble(0), ps.getJSONArray(i).getDouble(1)});
            }
            s.trips.put(t.id, t);
        }
        for (JSONObject o : list(j, "patient_details")) {
            PatientDetail p = new PatientDetail();
            p.id = o.getString("id");
            p.dutyId = o.getString("duty");
            Duty d = s.duties.get(p.dutyId);
            p.customerId = d.customerId;
            p.ticket = d.ticket;
            p.item = o.getString("item");
            p.leftEar = o.getString("left_ear");
            p.rightEar = o.getString("right_ear");
            p.lifestyles = o.getString("lifestyles");
            p.hearingTestFile = o.getString("hearing_test_file");
            p.hearingAidFile = o.getString("hearing_aid_file");
            d.patientDetailId = p.id;
            s.patientDetails.put(p.id, p);
        }
        for (JSONObject o : list(j, "orders")) {
            Order r = new Order();
            r.id = o.getString("id");
            r.dutyId = o.optString("duty");
            r.patientDetailId = o.optString("patient_detail");
            r.customerId = o.getString("customer");
            r.ticket = o.getString("ticket");
            r.productId = o.getString("product");
            r.modelId = o.getString("model");
            r.colourId = o.getString("colour");
            r.type = o.getString("type");
            r.total = money(o.getString("total"));
            r.at = s.at(o);
            if (s.duties.containsKey(r.dutyId)) {
                s.duties.get(r.dutyId).orderId = r.id;
            }
            s.orders.put(r.id, r);
        }
        for (JSONObject o : list(j, "payments")) {
            Payment p = new Payment();
            p.id = s.nextId();
            p.orderId = o.getString("order");
            p.type = o.getString("type");
            p.method = o.getString("method");
            p.transactionId = o.getString("transaction_id");
            p.paymentId = o.getString("payment_id");
            p.amount = money(o.getString("amount"));
            p.at = s.at(o);
            s.payments.add(p);
        }
        for (JSONObject o : list(j, "leaves")) {
            Leave l = new Leave();
            l.type = o.getString("type");
            l.reason = o.getString("reason");
            l.status = o.getString("status");
            l.from = s.loaded.toLocalDate().plusDays(o.getInt("from_days"));
            l.to = s.loaded.toLocalDate().plusDays(o.getInt("to_days"));
            l.fromTime = o.getString("from_time");
            l.toTime = o.getString("to_time");
            l.rejectReason = o.getString("reject_reason");
            s.leaves.add(l);
        }
        return s;
    }

    void answer(String ticket, String question, String answer, String subAnswer) {
        Map<String, String[]> byQuestion = answers.get(ticket);
        if (byQuestion == null) {
            byQuestion = new LinkedHashMap<>();
            answers.put(ticket, byQuestion);
        }
        byQuestion.put(question, new String[]{answer, subAnswer});
    }

    private static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }
}
