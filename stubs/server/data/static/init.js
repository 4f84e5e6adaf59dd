function cf(s) {
    return s;
}
